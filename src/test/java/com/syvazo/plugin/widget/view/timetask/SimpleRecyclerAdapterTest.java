/*
 * Checks under Robolectric that SimpleRecyclerAdapter, used as a list adapter, inflates the row
 * layout and fills it through bindView, and that a row passed back in as convertView is reused and
 * filled again for the new item.
 */
package com.syvazo.plugin.widget.view.timetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.GridView;
import android.widget.TextView;

import com.syvazo.plugin.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleRecyclerAdapterTest {

    @Test
    public void inflatesTheRowLayoutAndReusesItsHolder() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        SimpleRecyclerAdapter<String> adapter = new SimpleRecyclerAdapter<String>(
                new ArrayList<>(Arrays.asList("Plug", "Bulb")), R.layout.item_plugin) {
            @Override
            public void bindView(ViewHolder holder, String name) {
                holder.setText(R.id.tv_name, name);
            }
        };

        android.view.View first = adapter.getView(0, null, grid);
        assertEquals("Plug", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        // Passing the first row back as convertView must return that same view, now showing the
        // second name, so the second item was bound into the old row instead of a newly inflated
        // one.
        android.view.View recycled = adapter.getView(1, first, grid);
        assertSame(first, recycled);
        assertEquals("Bulb", ((TextView) recycled.findViewById(R.id.tv_name)).getText().toString());
    }
}
