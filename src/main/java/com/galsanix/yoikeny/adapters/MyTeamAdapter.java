/*
 * Feeds a RecyclerView with team members, optionally preceded by one header row that describes a
 * single member. ShowType picks the mode. In mode 0 each adapter position maps straight to list.
 * In modes 1 and 2, position 0 is a HeaderViewHolder bound from mbean, using a different header
 * layout per mode, and every list row moves down by one. updateData swaps in the data and
 * refreshes. setType and the header click setters should be called before rows are first created,
 * because the layout and the header click wiring are fixed when a holder is built. Item clicks
 * report the list index, not the adapter position.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.response.bean.ResponseMyteamBean;
import com.galsanix.yoikeny.response.bean.ResponseTeamMemberBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.CircleNoFrameImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

//我的团队
public class MyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives row taps. It is checked at bind time, so a listener set later applies to rows bound
     * after that.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Header callbacks for the upgrade-assessment block, the help icon and the progress bar. Each
     * is read only inside the HeaderViewHolder constructor, so it must be set before the header
     * row is first created.
     */
    private OnClickLitener1 mClickLitener1;
    private OnClickLitener2 mClickLitener2;
    private OnClickLitener3 mClickLitener3;

    // 数据源
    private ArrayList<ResponseMyteamBean.MyteamBean> list;
    // 上下文
    private Context context;
    //页面类型
    private int ShowType = 0;

    /**
     * Member shown in the header row. It may stay null, and then BindView leaves the header views
     * untouched.
     */
    private ResponseTeamMemberBean.TeamMemberBean mbean;

    /**
     * Only stores the context. list stays null until updateData, and getItemCount treats null as
     * no members: 0 rows, or just the header when ShowType is not 0.
     */
    public MyTeamAdapter(Context context) {
        this.context = context;
    }

    /**
     * 数据更新
     */
    public void updateData(ResponseTeamMemberBean.TeamMemberBean tmbean,ArrayList<ResponseMyteamBean.MyteamBean> newdata) {
        // Replaces both the header bean and the rows, then asks every row to rebind.
        this.list = newdata;
       this.mbean=tmbean;
        notifyDataSetChanged();
    }

    /**
     * 数据更新
     */
    public void updateData(ArrayList<ResponseMyteamBean.MyteamBean> newdata) {
        // Keeps the previous header bean and changes only the rows. The caller's list object is
        // held as is, so later edits to it show up on the next bind.
        this.list = newdata;
        notifyDataSetChanged();
    }

    /**
     * Triggers no refresh by itself. Holders already created keep their layout, so call this
     * before the adapter first lays out, or follow it with updateData.
     */
    public void setType(int typ) {
        this.ShowType = typ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the adapter position (see getItemViewType), so 0 means the first row. In
        // modes 1 and 2 that row becomes the header, with a layout chosen per mode.
        if (ShowType == 1) {//页面为我的团队

            if (viewType == 0) {// 0为头部
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_myteammenbersinfo_heanderlay, parent, false);
                return new HeaderViewHolder(v);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_team, parent, false);
                return new ItemViewHolder(view);
            }
        } else if (ShowType == 2) {//页面为团队成员
            if (viewType == 0) {// 0为头部
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_myteammenbersinfonext_heander, parent, false);
                return new HeaderViewHolder(v);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_team, parent, false);
                return new ItemViewHolder(view);
            }

        } else {//其余类型没有头部
            // Mode 0, and any other value, inflates only item rows.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_team, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // In header modes, position p shows list element p-1. For example, with three members,
        // positions 1..3 map to indexes 0..2 and position 0 is the header.
        if (ShowType != 0) {

            if (position == 0) {//头部
                // The cast relies on onCreateViewHolder having built a HeaderViewHolder for
                // position 0 in modes 1 and 2.
                HeaderViewHolder Headerviewholder = (HeaderViewHolder) viewholder;
                Headerviewholder.BindView(mbean);
            } else {//下面
                final ItemViewHolder holder = (ItemViewHolder) viewholder;
                // The avatar URL is loaded, with img_head passed for both drawable arguments, only
                // on the branch where TextUtils.isNull returns true. Otherwise the default
                // img_head is bound directly.
                if (TextUtils.isNull(list.get(position - 1).userHeadPic)) {
                    BindImageFactory.lodingImage(TApplication.getInstance().getApplicationContext(), list.get(position - 1).userHeadPic, holder.img_team_head, R.mipmap.img_head, R.mipmap.img_head);
                } else {
                    BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_head, holder.img_team_head);
                }
                // Name, level and count are written only on the TextUtils.isNull true branch. On
                // the other branch the TextView keeps whatever text it already had.
                if (TextUtils.isNull(list.get(position - 1).userExperienceName)) {
                    holder.tv_team_person_name.setText(list.get(position - 1).userExperienceName);
                }
                if (TextUtils.isNull(list.get(position - 1).levelName)) {
                    holder.tv_team_person_gride.setText(list.get(position - 1).levelName);
                }
                if (TextUtils.isNull(list.get(position - 1).count)) {
                    // The count gets the 人 suffix, e.g. count 5 becomes "5人".
                    holder.tv_my_team_person_num.setText(list.get(position - 1).count + "人");
                }

                // Hides the divider under the last member. With 3 members, adapter position 3
                // gives index 2 == size-1, so lin_show is GONE there and VISIBLE elsewhere. Both
                // states are set because a holder can be rebound.
                if (position - 1 == list.size() - 1) {
                    holder.lin_show.setVisibility(View.GONE);
                } else {
                    holder.lin_show.setVisibility(View.VISIBLE);
                }
                if (mOnItemClickLitener != null) {
                    // Captures the list index rather than the adapter position, so the callback's
                    // position can index list directly.
                    final int index = position - 1;
                    holder.relat_to_team_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickLitener.onItemClick(holder.relat_to_team_content, index);
                        }
                    });
                }
            }
        } else {
            // Mode 0 has no header, so position is the list index itself. The binding otherwise
            // mirrors the header-mode branch.
            final ItemViewHolder holder = (ItemViewHolder) viewholder;
            if (TextUtils.isNull(list.get(position).userHeadPic)) {
                BindImageFactory.lodingImage(TApplication.getInstance().getApplicationContext(), list.get(position).userHeadPic, holder.img_team_head, R.mipmap.img_head, R.mipmap.img_head);
            } else {
                BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_head, holder.img_team_head);
            }
            if (TextUtils.isNull(list.get(position).userExperienceName)) {
                holder.tv_team_person_name.setText(list.get(position).userExperienceName);
            }
            if (TextUtils.isNull(list.get(position).levelName)) {
                holder.tv_team_person_gride.setText(list.get(position).levelName);
            }
            if (TextUtils.isNull(list.get(position).count)) {
                holder.tv_my_team_person_num.setText(list.get(position).count + "人");
            }

            // Same last-row divider rule without the offset: position size-1 hides lin_show.
            if (position == list.size() - 1) {
                holder.lin_show.setVisibility(View.GONE);
            } else {
                holder.lin_show.setVisibility(View.VISIBLE);
            }
            if (mOnItemClickLitener != null) {
                final int index = position;
                holder.relat_to_team_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(holder.relat_to_team_content, index);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Without a header, a null list yields 0 rows. With a header, that row is always counted,
        // so a null list still yields 1.
        if (ShowType == 0) {
            return list == null ? 0 : list.size();
        } else {
            //由于增加了一个头部 所以要+1
            return list != null ? list.size() + 1 : 1;
        }
    }

    /**
     * Returning the position makes every row its own view type. onCreateViewHolder therefore sees
     * 0 only for the first row, and the recycled pool only reuses a holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        //第0个为头部 其他的和list相同的Type
        return position;
    }

    /**
     * Holds the header views and wires the three optional header callbacks. The same class serves
     * the header layouts of both mode 1 and mode 2.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        CircleNoFrameImage img_team_head;//头像
        TextView tv_team_name;//名字
        TextView tv_team_phone_num;//电话
        TextView tv_team_weixin;//微信
        TextView createTime;//创建时间

        TextView tv_phone_num;//手机号码
        TextView tv_team_sex;//性别
        TextView tv_team_jinhuo;//进货
        TextView tv_team_num;//团队人数

        TextView tv_team_teamyeji;//团队业绩
        TextView teamSaleAmount;//团队销售额
        TextView teamLeftWalletAmount;//团队剩余钱包余额
        TextView teamLeftStockAmount;//团队剩余库存余额
        TextView userInAmount;
        TextView userOutAmount;
        TextView userSaleAmount;//个人销售额
        TextView userRepertoryAmount;//个人库存余额
        TextView userSurplusIntegralAmount;//个人钱包余额
        private final TextView userParentName;//推荐人

        LinearLayout re_glide;//升级考核lin

        ZzHorizontalProgressBar pbaa;//升级考核的进度条

        TextView tv_pb_one;//考核期限展示第一行文案

        CircleImageView img_help;


        public HeaderViewHolder(View heander_view) {
            super(heander_view);
            img_team_head = (CircleNoFrameImage) heander_view.findViewById(R.id.img_team_head);
            tv_team_name = (TextView) heander_view.findViewById(R.id.tv_team_name);
            tv_team_phone_num = (TextView) heander_view.findViewById(R.id.tv_team_phone_num);
            tv_team_weixin = (TextView) heander_view.findViewById(R.id.tv_team_weixin);
            createTime = heander_view.findViewById(R.id.createTime);
            tv_phone_num = heander_view.findViewById(R.id.tv_phone_num);
            tv_team_sex = heander_view.findViewById(R.id.tv_team_sex);
            tv_team_jinhuo = heander_view.findViewById(R.id.tv_team_jinhuo);
            tv_team_num = heander_view.findViewById(R.id.tv_team_num);

            teamSaleAmount = heander_view.findViewById(R.id.teamSaleAmount);
            teamLeftWalletAmount = heander_view.findViewById(R.id.teamLeftWalletAmount);
            teamLeftStockAmount = heander_view.findViewById(R.id.teamLeftStockAmount);
            userInAmount = heander_view.findViewById(R.id.userInAmount);
            userOutAmount = heander_view.findViewById(R.id.userOutAmount);
            userSaleAmount = heander_view.findViewById(R.id.userSaleAmount);
            userRepertoryAmount = heander_view.findViewById(R.id.userRepertoryAmount);
            userSurplusIntegralAmount = heander_view.findViewById(R.id.userSurplusIntegralAmount);
            userParentName = heander_view.findViewById(R.id.userParentName);

            re_glide = heander_view.findViewById(R.id.re_glide);
            pbaa = heander_view.findViewById(R.id.pbaa);
            tv_pb_one = heander_view.findViewById(R.id.tv_pb_one);
            img_help = heander_view.findViewById(R.id.img_help);

            // Each listener is attached only if it was set before this constructor runs. Setting
            // one afterwards does not reach a header that already exists.
            if (mClickLitener1 != null) {
                re_glide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickLitener1.onClick1(re_glide);
                    }
                });
            }

            if (mClickLitener2 != null) {
                img_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickLitener2.onClick2(img_help);
                    }
                });
            }

            if (mClickLitener3 != null) {
                pbaa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickLitener3.onClick3(pbaa);
                    }
                });
            }
        }

        /**
         * Fills the header from bean; a null bean leaves every view as it was. bean.achievement is
         * dereferenced without a check, so a non-null bean must carry it.
         */
        public void BindView(ResponseTeamMemberBean.TeamMemberBean bean) {
            if (bean != null) {
                if (TextUtils.isNull(bean.userHeadPic)) {
                    BindImageFactory.lodingImage(TApplication.getInstance().getApplicationContext(), bean.userHeadPic, img_team_head, R.mipmap.img_head, R.mipmap.img_head);
                } else {
                    BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_head, img_team_head);
                }
                if (bean.examineInfo != null) {
                    // The reached/target ratio is passed with 100.0 to
                    // DisplayUtil.formatDoubleTOInt, and the result is the bar value unless the
                    // member is exempt.
                    double ph = (bean.examineInfo.reallyAmount / bean.examineInfo.targetAmount);
                    int i1 = DisplayUtil.formatDoubleTOInt(ph, 100.0);
                    // isShowExamineInfo 0 hides the assessment block; any other value shows it.
                    if (bean.examineInfo.isShowExamineInfo==0) {
                        re_glide.setVisibility(View.GONE);
                    } else {
                        re_glide.setVisibility(View.VISIBLE);
                    }
                    // Exempt members (isAvoidExamine == 1) read 免考核期 with a full bar of 100.
                    // Others read the reached amount, a slash, the target and the unit, with the
                    // computed bar value.
                    tv_pb_one.setText(bean.examineInfo.isAvoidExamine == 1 ? "免考核期" : (bean.examineInfo.reallyAmount + "/" + bean.examineInfo.targetAmount + bean.examineInfo.unit));

                    pbaa.setProgress(bean.examineInfo.isAvoidExamine == 1 ? 100 : i1);
                }

                if (TextUtils.isNull(bean.userName)) {
                    tv_team_name.setText(bean.userName);
                }
                if (TextUtils.isNull(bean.userPhone)) {
                    tv_team_phone_num.setText(bean.userPhone);
                }
                if (TextUtils.isNull(bean.teamAmount) && tv_team_teamyeji != null) {
                    tv_team_teamyeji.setText(bean.teamAmount);
                }
                if (TextUtils.isNull(bean.userWebChat)) {
                    tv_team_weixin.setText(bean.userWebChat);
                }
                if (TextUtils.isNull(bean.createTime)) {
                    // Keeps the first 11 characters of createTime. The string must be at least
                    // that long, or substring throws.
                    createTime.setText(bean.createTime.substring(0, 11));
                }
                if (TextUtils.isNull(bean.purchase)) {
                    // purchase must parse as a number. The parsed double prints in Java's default
                    // form, e.g. "12.50" becomes "¥ 12.5".
                    tv_team_jinhuo.setText("¥ " + Double.parseDouble(bean.purchase));
                }
                if (TextUtils.isNull("" + bean.achievement.userTeamNumber)) {
                    tv_team_num.setText("" + bean.achievement.userTeamNumber);
                }
                if (TextUtils.isNull("" + bean.userSex)) {
                    // userSex 0 shows 女; any other value shows 男.
                    tv_team_sex.setText((bean.userSex == 0) ? "女" : "男");
                }

                // Amounts are fixed to two decimals in the default locale, e.g. 1234.5 becomes
                // 1234.50. The personal stock and wallet views read userLeftStockAmount and
                // userLeftWalletAmount.
                teamSaleAmount.setText(String.format("%.2f", bean.achievement.teamSaleAmount));
                teamLeftWalletAmount.setText(String.format("%.2f", bean.achievement.teamLeftWalletAmount));
                teamLeftStockAmount.setText(String.format("%.2f", bean.achievement.teamLeftStockAmount));
                userInAmount.setText(String.format("%.2f", bean.achievement.userInAmount));
                userOutAmount.setText(String.format("%.2f", bean.achievement.userOutAmount));
                userSaleAmount.setText(String.format("%.2f", bean.achievement.userSaleAmount));
                userRepertoryAmount.setText(String.format("%.2f", bean.achievement.userLeftStockAmount));
                userSurplusIntegralAmount.setText(String.format("%.2f", bean.achievement.userLeftWalletAmount));
                userParentName.setText(String.valueOf(bean.userParentName));
            }

        }
    }

    /**
     * Views of one member row. lin_show is the divider that onBindViewHolder hides on the last
     * row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relat_to_team_content;
        ImageView img_team_head;
        TextView tv_team_person_name;
        TextView tv_team_person_gride;
        TextView tv_my_team_person_num;
        TextView lin_show;//分割线


        public ItemViewHolder(View itemView) {
            super(itemView);
            relat_to_team_content = itemView.findViewById(R.id.relat_to_team_content);
            img_team_head = itemView.findViewById(R.id.img_team_head);
            tv_team_person_name = itemView.findViewById(R.id.tv_team_person_name);
            tv_team_person_gride = itemView.findViewById(R.id.tv_team_person_gride);
            tv_my_team_person_num = itemView.findViewById(R.id.tv_my_team_person_num);
            lin_show = itemView.findViewById(R.id.lin_show);
        }
    }

    /**
     * position is the list index, already shifted past the header in modes 1 and 2.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mItemClickLitener1) {
        this.mOnItemClickLitener = mItemClickLitener1;
    }

    public interface OnClickLitener1 {
        void onClick1(View view);
    }

    public interface OnClickLitener2 {
        void onClick2(View view);
    }

    public interface OnClickLitener3 {
        void onClick3(View view);
    }

    public void setmClickLitener1(OnClickLitener1 mClickLitener1) {
        this.mClickLitener1 = mClickLitener1;
    }

    public void setmClickLitener2(OnClickLitener2 mClickLitener2) {
        this.mClickLitener2 = mClickLitener2;
    }

    public void setmClickLitener3(OnClickLitener3 mClickLitener3) {
        this.mClickLitener3 = mClickLitener3;
    }

}
