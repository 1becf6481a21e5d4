/*
 * Supplies the rows and section headers of a sectioned plug list, reading from a map from section
 * index to that section's PlugsData list. Each item row shows the plug's name, a description, an
 * icon and an on/off switch. Changes to the switch are written back into the same PlugsData
 * object, so the map holds the edited state. When headers are enabled, each is labelled as
 * official or other plugins according to the first plug of its section; otherwise headers are
 * hidden.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.Translator;
import com.syvazo.model.PlugsData;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.BaseSectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PlugsItem extends BaseSectionAdapter {

    @BindView(R.id.homarm_list_header_name)
    LocalTextView homarmListHeaderName;

    static class PlugsSectionHolder {
        LocalTextView headerText;
    }

    static class ViewHolder {
        @BindView(R.id.plugitem_icon)
        ImageView plugitemIcon;
        @BindView(R.id.plugitem_name)
        LocalTextView plugitemName;
        @BindView(R.id.plugitem_line)
        View plugitemLine;
        @BindView(R.id.plugitem_description)
        TextView plugitemDescription;
        @BindView(R.id.plugs_switch)
        IOSSwitch plugitemSwitch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Activity mActivity;
    /**
     * Keys are section indices: getSectionCount returns the map size and each lookup passes the
     * section number as the key, so the keys are expected to run from 0 to size minus one.
     */
    private HashMap<Integer, ArrayList<PlugsData>> sections;
    /**
     * When false, every header view is still created but hidden with GONE.
     */
    private boolean headerEnabled = false;

    public PlugsItem(Activity mActivity, HashMap<Integer, ArrayList<PlugsData>> list, boolean isHeaderEnabled) {
        this.mActivity = mActivity;
        this.sections = list;
        this.headerEnabled = isHeaderEnabled;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sections.get(section).size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView,
                            ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.plugitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        holder.plugitemName.setLocalText(sections.get(section).get(position).getName());
        // An empty or null description is replaced by the translated name, an underscore and the
        // plug id; for a name that translates to Lamp and a plug id of 3, the text is Lamp_3.
        if (!TextUtils.isEmpty(sections.get(section).get(position).getDescription())) {
            holder.plugitemDescription.setText(sections.get(section).get(position).getDescription());
        } else {
            holder.plugitemDescription.setText(Translator.s(sections.get(section).get(position).getName()) + "_" + sections.get(section).get(position).getPlugId());
        }
        holder.plugitemSwitch.setOn(sections.get(section).get(position).getIsOpen());
        // The listener captures section and position, so a toggle updates the PlugsData at the
        // position this view was last bound to.
        holder.plugitemSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {

            @Override
            public void onStateSwitched(boolean isOpen) {
                sections.get(section).get(position).setIsOpen(isOpen);
            }
        });
        holder.plugitemIcon.setImageResource(sections.get(section).get(position).getIcon());

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        PlugsSectionHolder holder;
        // A new header is inflated with the system LayoutInflater from the parent's context, and
        // its text view is kept in a PlugsSectionHolder tag for reuse.
        if (convertView == null) {
            holder = new PlugsSectionHolder();
            convertView = ((LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homearm_list_section_header,
                null);
            holder.headerText = (LocalTextView) convertView.findViewById(R.id.homarm_list_header_name);
            convertView.setTag(holder);
        } else {

            try {
                holder = (PlugsSectionHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                holder = null;
            }

        }
        // The first plug decides the label for the whole section, so with headers enabled every
        // section must hold at least one plug.
        if (headerEnabled) {
            if (!sections.get(section).get(0).isThirdpartyData()) {
                holder.headerText.setLocalText(mActivity.getResources().getString(
                        com.rinfon.bridge.R.string.offical_plugin));
            } else {
                holder.headerText.setLocalText(mActivity.getResources().getString(
                        com.rinfon.bridge.R.string.device_managent_other_plugin));
            }
            holder.headerText.setVisibility(View.VISIBLE);
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
