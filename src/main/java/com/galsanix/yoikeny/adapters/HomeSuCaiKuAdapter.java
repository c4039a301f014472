/*
 * Feeds a ListView of material-library entries, each showing a title, a forward count, up to three
 * rounded thumbnails and click targets. setdata swaps in a new list and redraws. getView reuses
 * rows through a ViewHolder kept in the view tag and rebinds the text, images and click handlers
 * on every call. Tapping the main block opens MaterialContentActivity for the entry, while the
 * forward text and icon both report to an optional SubClickListener set through
 * setsubClickListener.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.person_info.source_material.MaterialContentActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.response.bean.ResponseSuCaiListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;

import java.util.ArrayList;

public class HomeSuCaiKuAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount returns 0 before setdata is called. setdata stores the passed list
	 * reference itself, so the adapter reads whatever that list holds.
	 */
	private ArrayList<ResponseSuCaiListBean.SuCaiListBean> list = new ArrayList<>();
	/**
	 * Optional; while it is null, taps on the forward text and icon do nothing.
	 */
	private SubClickListener subClickListener;

	//刷新数据的方法
	public void setdata( ArrayList<ResponseSuCaiListBean.SuCaiListBean> newList ) {
		list = newList;
		notifyDataSetChanged();//刷新界面
	}

	public void setsubClickListener( SubClickListener listener ) {
		subClickListener = listener;
	}



	public HomeSuCaiKuAdapter(Context context) {
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow entries when the data changes.
		return position;
	}



	public class ViewHolder implements View.OnClickListener{
		TextView tv_su_title,relay_fire_number,relay_text;
		ImageView img_su_one, img_su_two, img_su_three,relay_iocn;
		LinearLayout lin_to_sucai_content;
		public ViewHolder(View item){
			tv_su_title = (TextView)item.findViewById(R.id.tv_su_title);
			img_su_one = (ImageView)item.findViewById(R.id.img_su_one);
			img_su_two = (ImageView)item.findViewById(R.id.img_su_two);
			img_su_three = (ImageView)item.findViewById(R.id.img_su_three);
			relay_fire_number=(TextView)item.findViewById(R.id.relay_fire_number);
			relay_iocn=(ImageView)item.findViewById(R.id.relay_iocn);
			relay_text = (TextView) item.findViewById(R.id.relay_text);
			lin_to_sucai_content = (LinearLayout) item.findViewById(R.id.lin_to_sucai_content);
		}

		@Override
		public void onClick( View v ) {
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a layout and tags it with a new holder only for fresh rows; recycled rows reuse
		// the holder found in their tag.
		if (convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_materiallibrary, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_su_title.setText(list.get(position).name);
		holder.relay_fire_number.setText(list.get(position).forward);
		// With fewer than four images the slots fill in order and unused ones become INVISIBLE,
		// keeping their space so the row height stays the same. With zero images the first slot
		// still shows but is cleared, so a recycled row's old picture does not remain.
		if(list.get(position).imgs.size()<4){
			/*按图片数量显示图片*/
			switch (list.get(position).imgs.size()){
				case 0:{
					holder.img_su_one.setVisibility(View.VISIBLE);
					holder.img_su_one.setImageDrawable(null);
					holder.img_su_two.setVisibility(View.INVISIBLE);
					holder.img_su_three.setVisibility(View.INVISIBLE);
					break;
				}
				case 1:{
					holder.img_su_one.setVisibility(View.VISIBLE);
					holder.img_su_two.setVisibility(View.INVISIBLE);
					holder.img_su_three.setVisibility(View.INVISIBLE);
					BindImageFactory.bindRoundImage(TApplication.getInstance().getApplicationContext(),
							list.get(position).imgs.get(0),holder.img_su_one);
					break;
				}
				case 2:{
					holder.img_su_one.setVisibility(View.VISIBLE);
					holder.img_su_two.setVisibility(View.VISIBLE);
					holder.img_su_three.setVisibility(View.INVISIBLE);
					BindImageFactory.bindRoundImage(TApplication.getInstance().getApplicationContext(),
							list.get(position).imgs.get(0),holder.img_su_one);
					BindImageFactory.bindRoundImage(TApplication.getInstance().getApplicationContext(),
							list.get(position).imgs.get(1),holder.img_su_two);
					break;
				}
				case 3:{
					holder.img_su_one.setVisibility(View.VISIBLE);
					holder.img_su_two.setVisibility(View.VISIBLE);
					holder.img_su_three.setVisibility(View.VISIBLE);
					BindImageFactory.bindRoundImage(TApplication.getInstance().getApplicationContext(),
							list.get(position).imgs.get(0),holder.img_su_one);
					BindImageFactory.bindRoundImage(TApplication.getInstance().getApplicationContext(),
							list.get(position).imgs.get(1),holder.img_su_two);
					BindImageFactory.bindRoundImage(TApplication.getInstance().getApplicationContext(),
							list.get(position).imgs.get(2),holder.img_su_three);
				}
				break;
			}
		}else {
			// With four or more images only the first three are shown.
			holder.img_su_one.setVisibility(View.VISIBLE);
			holder.img_su_two.setVisibility(View.VISIBLE);
			holder.img_su_three.setVisibility(View.VISIBLE);
			BindImageFactory.bindRoundImage(context,
					list.get(position).imgs.get(0),holder.img_su_one);
			BindImageFactory.bindRoundImage(context,
					list.get(position).imgs.get(1),holder.img_su_two);
			BindImageFactory.bindRoundImage(context,
					list.get(position).imgs.get(2),holder.img_su_three);
		}


		/*跳转到素材详情*/
		holder.lin_to_sucai_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Passes the entry id and title, plus its first image as "pic" only when there is
				// one, so entries without images send no pic extra.
				Intent intent = new Intent(context, MaterialContentActivity.class);
				intent.putExtra("id",list.get(position).id);
				if(list.get(position).imgs.size() > 0){
					intent.putExtra("pic",list.get(position).imgs.get(0));
				}
				intent.putExtra("title",list.get(position).name);
				context.startActivity(intent);
			}
		});

		// Listeners are set again on every bind, so a recycled row reports the position of the
		// entry it now shows, captured through the final parameter.
		holder.relay_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if (subClickListener!=null){
					subClickListener.OntopicClickListener(v, list.get(position),position);
				}
			}
		});

		// The icon fires the same callback as the forward text, so both behave alike.
		holder.relay_iocn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if (subClickListener!=null){
					subClickListener.OntopicClickListener(v, list.get(position),position);
				}
			}
		});


		return convertView;
	}



	/**
	 * Callback for forward taps, given the tapped view, that row's entry and its position.
	 */
	public interface SubClickListener{
		void OntopicClickListener(View v, ResponseSuCaiListBean.SuCaiListBean list, int position );
	}
}
