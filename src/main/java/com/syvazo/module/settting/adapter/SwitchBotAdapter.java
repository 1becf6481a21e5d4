/*
 * Fills a list of switch-bot cells from a list of SwitchBotEntry objects that it shares with the
 * caller, and pads the count to an even number with blank cells. For each cell, getView picks a
 * look from the entry's flags: no-status, offline, loading or idle online, each with one or two
 * buttons. It then applies edit-mode dimming. Taps on the collect and on/off buttons go to the
 * CollectListener and ControlListener the caller sets; a tapped control button first switches to a
 * spinning loading icon. changeName and remove edit the shared list and refresh the views.
 */
package com.syvazo.module.settting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.syvazo.model.SwitchBotEntry;

import java.util.ArrayList;

public class SwitchBotAdapter extends BaseAdapter {

    private final String TAG="SwitchBotAdapter bot";
    /**
     * Alpha given to the collect button, name and button area in edit mode; 1f restores them.
     */
    private final float dimAlpha = 0.5f;

    private EditListener editListener;

    private CollectListener collectListener;

    private ControlListener controlListener;

    /**
     * Read by getView on each redraw; setEditMode only stores it and does not refresh the list.
     */
    private boolean editMode=false;

    public interface EditListener{
        void onEdit(int position);
    }

    public interface CollectListener{
        void onCollectChange(int position);
    }

    public interface ControlListener{
        void onControl(int position,boolean isOpen);
    }

    /**
     * Same list instance the constructor received, so changeName and remove change the caller's
     * list as well.
     */
    ArrayList<SwitchBotEntry> mData;

    public SwitchBotAdapter(ArrayList<SwitchBotEntry> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {

        // Rounds an odd size up to the next even number: 5 entries give 5 + (2 - 5 % 2) = 6 cells,
        // while 4 entries give 4. getView draws positions at or past mData.size() as blank cells.
        if(mData.size()%2 !=0){
            return mData.size() + (2 - mData.size() % 2);
        }else {
            return mData.size();
        }
    }

    @Override
    public Object getItem(int position) {


  return mData.get(position);

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        SwitchBotAdapter.ViewHolder holder=null;

        // A new cell is inflated and its holder is stored as the view tag. A recycled cell reuses
        // the tagged holder, so every view state below must be set again rather than assumed.
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_bot_item,null);
            holder=new SwitchBotAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            try {
                holder= (SwitchBotAdapter.ViewHolder) convertView.getTag();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A recycled cell may still be spinning from an entry that was loading, so all three
        // button animations are stopped before the new state is drawn.
        holder.switchBotByPress.clearAnimation();
        holder.switchBotOn.clearAnimation();
        holder.switchBotOff.clearAnimation();

        // Padding cell: hidden with INVISIBLE so it keeps its slot, and returned before any entry
        // is read.
        if(position>=mData.size()){
            holder.layoutSwitchBot.setVisibility(View.INVISIBLE);
            holder.switchBotName.setVisibility(View.INVISIBLE);
            holder.btnCollect.setVisibility(View.INVISIBLE);

            holder.imgEdit.setVisibility(View.GONE);
            return convertView;

        }


        // Undoes the hiding that a recycled padding cell may carry.
        holder.layoutSwitchBot.setVisibility(View.VISIBLE);
        holder.switchBotName.setVisibility(View.VISIBLE);
        holder.btnCollect.setVisibility(View.VISIBLE);


        final SwitchBotEntry entry=mData.get(position);

        // 设置名字
        if(TextUtils.isEmpty(entry.getName())){
            // An entry with an empty or null name shows the switch_bot string resource instead.
            holder.switchBotName.setText(StringUtils.s(parent.getContext().getResources().getString(com.rinfon.bridge.R.string.switch_bot)));
        }else {
            holder.switchBotName.setText(entry.getName());
        }

        // 是否是无状态的
        if(entry.isNoStatus()){
            // No-status entries show only the press icon with the returning-status image and hide
            // the edit icon. They also disable every action, collect included. The early return
            // skips the collect listener, the button listeners and the edit-mode dimming below.
            holder.layoutSwitchBot.setVisibility(View.VISIBLE);
            holder.switchBotByPress.setVisibility(View.VISIBLE);


            holder.switchBotName.setVisibility(View.VISIBLE);
            holder.btnCollect.setVisibility(View.VISIBLE);

            holder.switchBotOnOffOffline.setVisibility(View.INVISIBLE);
            holder.switchBotOn.setVisibility(View.INVISIBLE);
            holder.switchBotOff.setVisibility(View.INVISIBLE);
            holder.imgEdit.setVisibility(View.GONE);

            holder.switchBotByPress.setImageResource(R.drawable.icon_switchbot_returning_status);
            setActionsClickable(holder,false);

            return convertView;

        }else {

            // The collect icon follows isCollected. The listener reports the position captured in
            // this call, so it is bound again on every getView.
            if(entry.isCollected()){
                holder.btnCollect.setImageResource(R.drawable.icon_cell_switchbot_collect_sel);
            }else {
                holder.btnCollect.setImageResource(R.drawable.icon_cell_switchbot_collect_nor);
            }

            holder.btnCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(collectListener != null){
                        Logger.d(TAG,"点击了收藏");
                        collectListener.onCollectChange(position);
                    }

                }
            });

            // 一个按钮还是两个按钮
            if(entry.isOneBtn()){
                // One-button entries use the press icon alone; two-button entries show the
                // separate on and off icons instead.
                holder.switchBotByPress.setVisibility(View.VISIBLE);
                holder.switchBotOn.setVisibility(View.INVISIBLE);
                holder.switchBotOff.setVisibility(View.INVISIBLE);
            }
            else {
                holder.switchBotByPress.setVisibility(View.INVISIBLE);
                holder.switchBotOn.setVisibility(View.VISIBLE);

                holder.switchBotOff.setVisibility(View.VISIBLE);
            }

            // 是否是离线的
            if(entry.isOffline()){
                // 是否是单键的
                if(entry.isOneBtn()){
                    // Offline: a single-button cell swaps in the offline image, and a two-button
                    // cell shows the offline overlay with offline on/off images. Either way, the
                    // buttons stop taking taps.
                    holder.switchBotOnOffOffline.setVisibility(View.INVISIBLE);
                    holder.switchBotByPress.setImageResource(R.drawable.icon_switchbot_offline);
                }else {// 双键的
                    holder.switchBotOnOffOffline.setVisibility(View.VISIBLE);
                    holder.switchBotOn.setImageResource(R.drawable.icon_switchbot_on_offline);
                    holder.switchBotOff.setImageResource(R.drawable.icon_switchbot_off_offline);
                }

                setButtonsClickable(holder,false);
            }else {
                // 这部分是在线的状态

                // 不是离线的时候 设置离线或者回传状态不可见

                holder.switchBotOnOffOffline.setVisibility(View.INVISIBLE);

                // 这部分是是否在loading
                // 如果在loading的调用转圈动画
                if(entry.isLoading()){
                    // While a command is pending, the buttons are disabled and the pending one
                    // spins. Click listeners are attached only in the idle branch below, so here
                    // and in the offline branch setClickable(false) is what blocks taps.
                    setButtonsClickable(holder,false);

                    Animation rotation = AnimationUtils.loadAnimation(parent.getContext(), com.rinfon.bridge.R.anim.rotation);
                    rotation.setInterpolator(new LinearInterpolator());
                    if(entry.isOneBtn()){
                        holder.switchBotByPress.setImageResource(R.drawable.icon_main_btn_loading);
                        holder.switchBotByPress.startAnimation(rotation);
                    }else {
                        // isLoadingOn picks which of the two buttons spins, and the other keeps
                        // its state image. For example, with isOn true and the off button loading,
                        // the on icon shows its selected image.
                        if(entry.isLoadingOn()){
                            holder.switchBotOn.setImageResource(R.drawable.icon_main_btn_loading);
                            holder.switchBotOn.startAnimation(rotation);
                            holder.switchBotOff.setImageResource(entry.isOn()?R.drawable.icon_switchbot_off_nor:R.drawable.icon_switchbot_off_sel);

                        }else {
                            holder.switchBotOff.setImageResource(R.drawable.icon_main_btn_loading);
                            holder.switchBotOff.startAnimation(rotation);
                            holder.switchBotOn.setImageResource(entry.isOn()?R.drawable.icon_switchbot_on_sel:R.drawable.icon_switchbot_on_nor);
                        }
                    }

                }else {
                    // 根据状态设置不同的按钮图标
                    if(entry.isOneBtn()){
                        holder.switchBotByPress.setImageResource(R.drawable.icon_switchbot);
                    }else {
                        // Exactly one of the pair looks selected: on when isOn is true, off when
                        // it is false.
                        holder.switchBotOn.setImageResource(entry.isOn()?R.drawable.icon_switchbot_on_sel:R.drawable.icon_switchbot_on_nor);
                        holder.switchBotOff.setImageResource(entry.isOn()?R.drawable.icon_switchbot_off_nor:R.drawable.icon_switchbot_off_sel);
                    }

                    setButtonsClickable(holder,true);

                    // 绑定事件
                    holder.switchBotByPress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG,"点击了一个按钮的开关");
                            if(controlListener != null){
                                ImageView imgView= (ImageView) v;
                                // The spinner appears at once on tap, before the listener acts.
                                // Without a ControlListener the tap only logs and the icon stays
                                // as it was.
                                imgView.setImageResource(R.drawable.icon_main_btn_loading);
                                Animation rotation = AnimationUtils.loadAnimation(parent.getContext(), com.rinfon.bridge.R.anim.rotation);
                                rotation.setInterpolator(new LinearInterpolator());
                                imgView.startAnimation(rotation);
                                // A single-button tap asks for the opposite of the entry's current
                                // isOn, so an entry that is on is sent false.
                                controlListener.onControl(position,!entry.isOn());
                            }

                        }
                    });

                    holder.switchBotOn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG,"点击了两按钮中的on");
                            if(controlListener != null){
                                ImageView imgView= (ImageView) v;
                                imgView.setImageResource(R.drawable.icon_main_btn_loading);
                                Animation rotation = AnimationUtils.loadAnimation(parent.getContext(), com.rinfon.bridge.R.anim.rotation);
                                rotation.setInterpolator(new LinearInterpolator());
                                imgView.startAnimation(rotation);
                                // The two-button icons send a fixed target state: true from the on
                                // icon, false from the off icon.
                                controlListener.onControl(position,true);
                            }

                        }
                    });

                    holder.switchBotOff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG,"点击了两按钮中的off");
                            if(controlListener != null){
                                ImageView imgView= (ImageView) v;
                                imgView.setImageResource(R.drawable.icon_main_btn_loading);
                                Animation rotation = AnimationUtils.loadAnimation(parent.getContext(), com.rinfon.bridge.R.anim.rotation);
                                rotation.setInterpolator(new LinearInterpolator());
                                imgView.startAnimation(rotation);
                                controlListener.onControl(position,false);
                            }

                        }
                    });

                }



            }


        }

        // Re-enables collect, which an earlier no-status or edit-mode binding may have disabled on
        // a recycled cell; edit mode disables it again just below.
        holder.btnCollect.setClickable(true);

        // 设置item的不可点击
        if(editMode){
            // 设置暗化,图标已被收藏是可见的
            setItemDimmed(holder,position,true);
        }else {
            // 设置正常
            setItemDimmed(holder,position,false);
        }
        return convertView;
    }

    /**
     * Dimmed: fades the collect button, name and button area to dimAlpha, shows the edit icon only
     * for collected entries, and disables every action. Not dimmed: restores full alpha and hides
     * the edit icon, but leaves clickability as getView already set it. position must index mData.
     */
    private void setItemDimmed(SwitchBotAdapter.ViewHolder holder, int position,boolean isDimmed) {
        if(isDimmed){
            holder.btnCollect.setAlpha(dimAlpha);
            holder.switchBotName.setAlpha(dimAlpha);
            holder.layoutSwitchBot.setAlpha(dimAlpha);
            if(mData.get(position).isCollected()){
                holder.imgEdit.setVisibility(View.VISIBLE);
            }else {
                holder.imgEdit.setVisibility(View.GONE);
            }

            setActionsClickable(holder,false);
        }else {
            holder.btnCollect.setAlpha(1f);
            holder.switchBotName.setAlpha(1f);
            holder.layoutSwitchBot.setAlpha(1f);
            holder.imgEdit.setVisibility(View.GONE);
        }
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * 设置更改后的名字
     *
     * @param position
     * @param name
     */
    public void changeName(int position, String name) {

        // position must be below mData.size(). The new name is written into the shared entry, and
        // notifyDataSetChanged redraws every cell.
        mData.get(position).setName(name);

        notifyDataSetChanged();

    }


    public class ViewHolder {
        @BindView(R.id.img_edit)
        ImageView imgEdit;
        @BindView(R.id.switch_bot_by_press)
        ImageView switchBotByPress;
        @BindView(R.id.switch_bot_on_off_offline)
        ImageView switchBotOnOffOffline;
        @BindView(R.id.switch_bot_on)
        ImageView switchBotOn;
        @BindView(R.id.switch_bot_off)
        ImageView switchBotOff;
        @BindView(R.id.layout_switch_bot)
        RelativeLayout layoutSwitchBot;
        @BindView(R.id.switch_bot_name)
        TextView switchBotName;
        @BindView(R.id.btn_collect)
        ImageView btnCollect;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Only stores the flag; cells dim or undim only once the caller triggers a redraw, for
        // example with notifyDataSetChanged.
        this.editMode = editMode;
    }

    public void remove(int position){
        // A null list or a position outside 0..size-1 is ignored, with no refresh. A removal
        // shifts later entries down by one; for example, removing one of 6 entries leaves 5, which
        // getCount still shows as 6 cells.
        if(mData != null && position>=0 && position<mData.size()){
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Covers collect plus all three control buttons; setButtonsClickable below leaves collect
     * untouched.
     */
    private void setActionsClickable(SwitchBotAdapter.ViewHolder holder,boolean isClickable){
        holder.btnCollect.setClickable(isClickable);
        holder.switchBotOn.setClickable(isClickable);
        holder.switchBotOff.setClickable(isClickable);
        holder.switchBotByPress.setClickable(isClickable);
    }

    private void setButtonsClickable(SwitchBotAdapter.ViewHolder holder,boolean isClickable){
        holder.switchBotOn.setClickable(isClickable);
        holder.switchBotOff.setClickable(isClickable);
        holder.switchBotByPress.setClickable(isClickable);
    }
}
