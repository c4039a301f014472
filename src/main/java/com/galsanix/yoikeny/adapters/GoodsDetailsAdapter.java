/*
 * Builds a product-detail list in a RecyclerView from one GoodsDetailsBean. Position 0 holds the
 * picture, name and price header, 1 the description row and 2 the parameter title row, followed by
 * one row per image and then one key/value row per parsed property. getItemCount sets the total,
 * getItemViewType maps each position to a row kind, onCreateViewHolder inflates the matching
 * holder and onBindViewHolder fills it from the bean. The parsed property list is built once in
 * the constructor, while getItemCount parses the properties again on each call; the property-row
 * offset relies on both giving the same size.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.GoodsDetailsBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.utils.JsonBean;
import com.galsanix.yoikeny.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "GoodsDetailsAdapter";
    private Context context;
    private GoodsDetailsBean mData;
    /**
     * View type for image rows; its value lies outside 0–3, so image rows never share a type with
     * the header or property rows.
     */
    private static int TYPE_IMAGE = 4;
    /**
     * Key/value pairs parsed from the product's properties. The list stays empty when mData or its
     * property object is null, and property rows then take the fallback text.
     */
    private List<JsonBean> date=new ArrayList<>(); //成品参数规格


    /**
     * Each HEADER value is both a fixed position and that row's view type, which lets
     * getItemViewType return the position itself for the first three rows.
     */
    private int HEADER0 = 0;//图片

    private int HEADER1 = 1;//简介

    private int HEADER2 = 2;//成品参数规格

    /**
     * Type for property rows, that is, any position after the last image row.
     */
    private int NORMAL = 3;//里面具体信息



    public GoodsDetailsAdapter(Context context, GoodsDetailsBean mData) {
        this.context = context;
        this.mData = mData;
        // Parses only when properties exist. A non-null mData must carry gson and data, since both
        // are dereferenced here.
        if(mData!=null&&mData.getGson().getData().getProptys()!=null)
            this.date = JsonUtils.JsonErgodic(this.mData.getGson().getData().getProptys().toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates one layout per view type; any type not matched here, in practice NORMAL, gets
        // the parameter row layout.
        if(viewType == HEADER0){
            return new PicHolder(LayoutInflater.from(context).inflate(R.layout.goods_details_picitem, parent, false));
        }else if(viewType==HEADER1){
            return new DescriptionHolder(LayoutInflater.from(context).inflate(R.layout.goods_details_description, parent, false));
        }else if(viewType==HEADER2){
            return new ParameterTopLayHolder(LayoutInflater.from(context).inflate(R.layout.goods_details_parameter_toplay, parent, false));
        }else if(viewType==TYPE_IMAGE){
            return new ImageLayoutHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_image, parent, false));
        }else {
            return new ParameterViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_details_parameter, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
      if (type == HEADER0){
            PicHolder PicHolder=(PicHolder)holder;
            if(mData!=null){
                // When TextUtils.isNull reports true for the merchant image URL, the server image
                // prefix is joined to it and the image is loaded with img_bg as placeholder and
                // error image; otherwise img_bg is bound directly.
                if (TextUtils.isNull(mData.getGson().getData().getMerchant().getImgUrl())) {
                    BindImageFactory.lodingImage(TApplication.getInstance().getApplicationContext(),NetWorkUtils.ServerAdd_image+mData.getGson().getData().getMerchant().getImgUrl(),
                            PicHolder.Pic, R.mipmap.img_bg, R.mipmap.img_bg);
                } else {
                    BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(),
                            R.mipmap.img_bg, PicHolder.Pic);
                }


                if(TextUtils.isNull(mData.getGson().getData().getMerchant().getName())){
                    PicHolder.name.setText(mData.getGson().getData().getMerchant().getName());
                }
                PicHolder.Price.setText("¥ "+mData.getGson().getData().getMerchant().getPrice());

                String specification = mData.getGson().getData().getMerchant().getSpecification();
                Log.d(TAG, "specification:" + specification);
                // A blank or whitespace-only specification hides the whole specification block
                // with GONE so it takes no space. Both states are set on every bind because a
                // recycled holder may still carry the other one.
                if(specification != null && !"".equals(specification.trim())){
                    PicHolder.rlSpecification.setVisibility(View.VISIBLE);
                    PicHolder.specification.setText(specification);
                }else{
                    PicHolder.rlSpecification.setVisibility(View.GONE);
                }

                PicHolder.Price.setTag(position);
                PicHolder.name.setTag(position);
            }
      }else if(type==HEADER1){
          DescriptionHolder DescriptionHolder=(DescriptionHolder)holder;
          // The description is an Object, so it is checked for null and converted with toString
          // before the emptiness test.
          Object content = mData.getGson().getData().getMerchant().getDescription();
          ViewGroup.LayoutParams params = DescriptionHolder.itemView.getLayoutParams();
          // 空的时候 高度设置为0 不显示布局
          if (content != null && !android.text.TextUtils.isEmpty(content.toString())) {
              params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
              DescriptionHolder.contexnt.setText(content.toString());
          } else {
              // Height 0 together with GONE collapses the row. The setLayoutParams call after the
              // branch applies whichever height was chosen.
              params.height = 0;
              DescriptionHolder.itemView.setVisibility(View.GONE);
          }
          DescriptionHolder.itemView.setLayoutParams(params);
      }else if(type==HEADER2){
          ParameterTopLayHolder ParameterTopLayHolder=(ParameterTopLayHolder)holder;
          List<GoodsDetailsBean.GsonBean.DataBean.ImageBean> images = mData.getGson().getData().getImages();
          // The parameter title row shows only when there is at least one image.
          if (images!=null&&images.size()>0){
              ParameterTopLayHolder.itemView.setVisibility(View.VISIBLE);
          }else {
              ParameterTopLayHolder.itemView.setVisibility(View.GONE);
          }
      }else if(type==TYPE_IMAGE){//图片
          ImageLayoutHolder ImageLayoutHolder=(ImageLayoutHolder)holder;
          List<GoodsDetailsBean.GsonBean.DataBean.ImageBean> images = mData.getGson().getData().getImages();
          Log.d(TAG, "images size:" + images.size()+",position:"+position);
          // Image rows start right after HEADER2, so position 3 maps to image index 0 and position
          // 5 to index 2.
          GoodsDetailsBean.GsonBean.DataBean.ImageBean imageBean = images.get(position - HEADER2 -1);
          Glide.with(context).load(imageBean.getFullImageUrl()).asBitmap().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(ImageLayoutHolder.ivImg);
      }else {
            ParameterViewHolder ParameterViewHolder=(ParameterViewHolder)holder;
        // Property rows are the last date.size() positions. With 2 images and 4 properties the
        // count is 9, so position 5 gives i = 5 - (9 - 4) = 0 and position 8 gives 3.
        int i = position - (getItemCount() - date.size());//参数行排在表头与图片之后
        if(i < date.size()){
            if (TextUtils.isNull(date.get(i).getKey())){
                ParameterViewHolder.description.setText(date.get(i).getKey());
            }
            if (TextUtils.isNull(date.get(i).getValue())){
                ParameterViewHolder.content.setText(date.get(i).getValue());
            }
        }else{
            // If i falls past date, the row shows its one-based position and a "<position>
            // content" label instead of property data.
            ParameterViewHolder.description.setText((position+1)+"");
            ParameterViewHolder.content.setText(position +" content");
        }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0–2 are the fixed header rows. Positions 3 through 2 + image count are image
        // rows when the image list is not null, and every other position is NORMAL. mData is
        // dereferenced here, which only happens when getItemCount returned rows, so mData is
        // non-null.
        if(position == HEADER0)
            return HEADER0;
        else if(position == HEADER1)
            return HEADER1;
        else if(position == HEADER2)
            return HEADER2;
        else if(mData.getGson().getData().getImages()!=null&&position>HEADER2&&position<=(HEADER2+mData.getGson().getData().getImages().size())) {
            return TYPE_IMAGE;
        }else
            return NORMAL;
    }
    @Override
    public int getItemCount() {
        // Without a bean the list is empty, so the binding methods are never called.
        if(mData == null){

            return 0;

        }


        int imageSize = 0;

        if(mData != null && mData.getGson() != null && mData.getGson().getData() != null && mData.getGson().getData().getImages() != null){

            imageSize = mData.getGson().getData().getImages().size();

        }


        // Parses the properties again on each call instead of reading date.
        int paramSize = this.mData.getGson().getData().getProptys() != null
                ? JsonUtils.JsonErgodic(this.mData.getGson().getData().getProptys().toString()).size() : 0;
        // Three fixed header rows plus images plus properties, e.g. 2 images and 4 properties give
        // 3 + 2 + 4 = 9.
        return imageSize + 3 + paramSize;
    }


    //成品参数
    public class ParameterViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView content;

        public ParameterViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.GoodsDetails_parameter_description);
            content = (TextView) itemView.findViewById(R.id.GoodsDetails_parameter_content);
        }
    }//图片
    public class ImageLayoutHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg;

        public ImageLayoutHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }//成品参数规格标题
    /**
     * Holds no view references; binding only sets this title row's visibility.
     */
    public class ParameterTopLayHolder extends RecyclerView.ViewHolder {

        public ParameterTopLayHolder(View itemView) {
            super(itemView);
        }
    }
    //简介
    public class DescriptionHolder extends RecyclerView.ViewHolder {
        TextView contexnt;
        /**
         * Refers to the same view as the inherited itemView, assigned in the constructor.
         */
        View itemView;
        public DescriptionHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            contexnt = (TextView) itemView.findViewById(R.id.GoodsDetails_description_content);
        }
    }
    //图片
    public class PicHolder extends RecyclerView.ViewHolder {
        ImageView Pic;
        TextView name;
        TextView Price;
        TextView specification; // 规格
        /**
         * Container toggled as a whole so the specification label and its surrounding layout hide
         * together.
         */
        RelativeLayout rlSpecification;
        public PicHolder(View itemView) {
            super(itemView);
            Pic = (ImageView) itemView.findViewById(R.id.GoodsDetails_picitem_pic);
            name = (TextView) itemView.findViewById(R.id.GoodsDetails_picitem_name);
            Price = (TextView) itemView.findViewById(R.id.GoodsDetails_picitem_Price);
            specification = (TextView) itemView.findViewById(R.id.tv_specification);
            rlSpecification = (RelativeLayout) itemView.findViewById(R.id.rl_specification);
        }
    }

}
