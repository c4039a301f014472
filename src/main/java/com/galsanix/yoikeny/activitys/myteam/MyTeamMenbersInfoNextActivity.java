/*
 * Shows the details of a member opened from a row on the team screen. initViews reads the member
 * id and grade from the Intent, sets the adapter to type 2 and starts a single achievement GET
 * whose data fills that adapter. It then wires three buttons to web pages keyed on the member id.
 * The time frame replaces this screen with ChoicDataTimeActivity. A ranged POST helper feeds the
 * adapter in the same way as on the parent screen.
 */
package com.galsanix.yoikeny.activitys.myteam;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.adapters.MyTeamAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseMyteamBean;
import com.galsanix.yoikeny.response.bean.ResponseTeamMemberBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import java.util.ArrayList;

public class MyTeamMenbersInfoNextActivity extends BaseSwipeActivity {
	PersonInfoBean bean, MPbean;
	String starttime, endtime;
	MyTeamAdapter adapter;
	RecyclerView recy_my_teama;
	/**
	 * No request in this class assigns this field, so it stays the initial empty list. It is still
	 * passed to updateData with each detail response.
	 */
	ArrayList<ResponseMyteamBean.MyteamBean> list = new ArrayList<>();
	FrameLayout fram_choic_team_time;
	String type = "";
	String userUniqueId = "";
	int grade = 0;

	@Override
	protected boolean needSwipeBack() {
		return false;
	}

	@Override
	protected void initViews() {
		setTitleName("成员信息");
		type = getIntent().getStringExtra("type");
		// Falls back to 0 when the extra is missing. The parent screen sends its own grade field
		// here.
		grade = getIntent().getIntExtra("grade", 0);
		MPbean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
		userUniqueId = getIntent().getStringExtra("userUniqueId");
		recy_my_teama = (RecyclerView) findViewById(R.id.recy_my_teama);
		fram_choic_team_time = getFrameLayout(R.id.fram_choic_team_time);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recy_my_teama.setLayoutManager(manager);
		adapter = new MyTeamAdapter(this);
		adapter.setType(2);
		// The request starts before the adapter is attached. This works because the callback runs
		// later and only needs the adapter field, which the lines above already assigned.
		toHaveInfo(userUniqueId);
		recy_my_teama.setAdapter(adapter);
		// These are the same three web links as on the parent screen, keyed on the id received in
		// the Intent. No row click listener is set here, only these button listeners.
		adapter.setmClickLitener1(new MyTeamAdapter.OnClickLitener1() {
			@Override
			public void onClick1(View view) {
				Intent intent = new Intent(MyTeamMenbersInfoNextActivity.this, CommonWebActivity.class);
				intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "/dataAnalysis/dataDetail?id="+userUniqueId+"&flag=3");
				startActivity(intent);
			}
		});
		adapter.setmClickLitener2(new MyTeamAdapter.OnClickLitener2() {
			@Override
			public void onClick2(View view) {
				Intent intent = new Intent(MyTeamMenbersInfoNextActivity.this, CommonWebActivity.class);
				intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/policy");
				startActivity(intent);
			}
		});
		adapter.setmClickLitener3(new MyTeamAdapter.OnClickLitener3() {
			@Override
			public void onClick3(View view) {
				Intent intent = new Intent(MyTeamMenbersInfoNextActivity.this, CommonWebActivity.class);
				intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "/moving/moveRecord?id="+userUniqueId+"&active=1");
				startActivity(intent);
			}
		});
	}
	/**
	 * GETs the member's achievement data with the id as a query parameter, and logs the response
	 * and code under tag 123. On code 0 the data goes to the adapter together with the empty list;
	 * otherwise the server's msg is shown as a toast.
	 */
	private void toHaveInfo(String userUniqueId) {
		TApplication.showProgressDialog(this);
		SendRequestListener.sendGetRequest(NetWorkUtils.GETUSERACHIEVEMENTBYUSERID + "?userUniqueId=" + userUniqueId, new SendRequestListener.RequestCallBack() {
			@Override
			public void requestSuccess(String response) {
				TApplication.dissmissProgressDialog();
				Log.e("123", response);
				ResponseTeamMemberBean jsonbean = HttpUtils.getJsonbean(response, ResponseTeamMemberBean.class);
				if (jsonbean.code.equals("0")) {
					Log.e("123", jsonbean.code);
					adapter.updateData(jsonbean.data,list);
				} else {
					ToastUtils.show(jsonbean.msg);
				}
			}

			@Override
			public void requestFailed() {

			}
		});

	}


	@Override
	protected void initEvents() {
		fram_choic_team_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					Intent intent = new Intent(MyTeamMenbersInfoNextActivity.this, ChoicDataTimeActivity.class);
					// Passes the chooser the same id and the fixed type team.
					intent.putExtra("userUniqueId", userUniqueId);
					intent.putExtra("type", "team");
					// finish runs first, so this screen closes while the chooser still opens.
					// Leaving the chooser does not return here.
					finish();
					startActivity(intent);

			}
		});
	}

	@Override
	protected void initBusiness() {

	}

	/**
	 * POSTs the id and time range built by NetWorkUtils.getTeamUserInfo. On code 0 it merges the
	 * returned data with the list field through updateData, and otherwise shows the server's msg.
	 */
	private void toHaveMyTeam(String userUniqueId, String startTime, String endTime) {
		TApplication.showProgressDialog(this);
		SendRequestListener.sendPostRequest(NetWorkUtils.GETTEAMUSERINFO, NetWorkUtils.getTeamUserInfo(this, userUniqueId, startTime, endTime),
				new SendRequestListener.RequestCallBack() {
					@Override
					public void requestSuccess(String response) {
						TApplication.dissmissProgressDialog();
						ResponseTeamMemberBean jsonbean = HttpUtils.getJsonbean(response, ResponseTeamMemberBean.class);
						if (jsonbean.code.equals("0")) {
							adapter.updateData(jsonbean.data,list);
						} else {
							ToastUtils.show(jsonbean.msg);
						}
					}

					@Override
					public void requestFailed() {

					}
				});

	}


	@Override
	protected boolean needleftButton() {
		return true;
	}

	@Override
	protected boolean needRightButton() {
		return false;
	}

	@Override
	protected int getContentViewRes() {
		// This is the layout without the next suffix, the reverse of the parent screen. It needs
		// the same two view ids that initViews looks up.
		return R.layout.activity_myteammenbersinfo;
	}
}
