/*
 * Shows one team member's details and that member's team as a list. initViews reads the member id
 * and an optional start and end time from the starting Intent, then starts one detail request and
 * always the team request, and both feed the same MyTeamAdapter. The team response replaces the
 * list field, which the row click indexes and which the detail responses pass along to the
 * adapter. Tapping a row opens MyTeamMenbersInfoNextActivity for that row's user. Three adapter
 * buttons open web pages built from ServerAdd_IP, and the time frame swaps this screen for
 * ChoicDataTimeActivity.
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
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class MyTeamMenbersInfoActivity extends BaseSwipeActivity {
	PersonInfoBean bean, MPbean;
	String starttime, endtime;
	MyTeamAdapter adapter;
	RecyclerView recy_my_teama;
	/**
	 * Holds the members from the last successful team response. It starts empty and is replaced,
	 * not appended to, so row clicks and later updateData calls see the newest one.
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
		// Any of these extras that the caller did not put comes back as null. A null userUniqueId
		// is then joined into request URLs as the text null.
		type = getIntent().getStringExtra("type");
        userUniqueId = getIntent().getStringExtra("userUniqueId");
		starttime = getIntent().getStringExtra("starttime");
		endtime = getIntent().getStringExtra("endtime");
		MPbean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
		recy_my_teama = (RecyclerView) findViewById(R.id.recy_my_teama);
		fram_choic_team_time = getFrameLayout(R.id.fram_choic_team_time);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recy_my_teama.setLayoutManager(manager);
		adapter = new MyTeamAdapter(this);
		adapter.setType(1);
		// Row taps read list.get(position), so they depend on the team response having filled the
		// list. The type extra is the fixed string mouth, and grade is the field, which this class
		// never changes from 0.
		adapter.setOnItemClickLitener(new MyTeamAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(MyTeamMenbersInfoActivity.this, MyTeamMenbersInfoNextActivity.class);
				intent.putExtra("type", "mouth");
				intent.putExtra("userUniqueId", list.get(position).userUniqueId);
				intent.putExtra("grade", grade);
				startActivity(intent);
			}
		});
		// These web links use the id of the member shown on this screen, not of any tapped row.
		// The second link is a fixed path with no id.
		adapter.setmClickLitener1(new MyTeamAdapter.OnClickLitener1() {
			@Override
			public void onClick1(View view) {
            	Intent intent = new Intent(MyTeamMenbersInfoActivity.this, CommonWebActivity.class);
				intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "/dataAnalysis/dataDetail?id="+userUniqueId+"&flag=3");
				startActivity(intent);
			}
		});
		adapter.setmClickLitener2(new MyTeamAdapter.OnClickLitener2() {
			@Override
			public void onClick2(View view) {
            	Intent intent = new Intent(MyTeamMenbersInfoActivity.this, CommonWebActivity.class);
				intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/policy");
				startActivity(intent);
			}
		});
		adapter.setmClickLitener3(new MyTeamAdapter.OnClickLitener3() {
			@Override
			public void onClick3(View view) {
            	Intent intent = new Intent(MyTeamMenbersInfoActivity.this, CommonWebActivity.class);
				intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "/moving/moveRecord?id="+userUniqueId+"&active=1");
				startActivity(intent);
			}
		});
		recy_my_teama.setAdapter(adapter);
		// Chooses the detail request. When TextUtils.isNull reports starttime, the POST with the
		// time range runs; otherwise the achievement GET runs. Both pass their data and the
		// current list to updateData.
		if (TextUtils.isNull(starttime)) {
			toHaveMyTeam(userUniqueId, starttime, endtime);
		} else {
			toHaveInfo(userUniqueId);
		}
		// The team request runs after either detail request, so two requests are in flight
		// together and their responses can arrive in either order. Whichever detail response comes
		// first sees the still-empty initial list.
		toHaveMyTeam(userUniqueId);
	}

	/**
	 * GETs the member's achievement data with the id appended as a query parameter, and logs the
	 * raw response under tag 123. On code 0 the data and the current list go to the adapter; any
	 * other code shows the server's msg as a toast. The failure callback does nothing.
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

					Intent intent = new Intent(MyTeamMenbersInfoActivity.this, ChoicDataTimeActivity.class);
					// The chooser gets the same member id and the fixed type team.
					intent.putExtra("userUniqueId", userUniqueId);
					intent.putExtra("type", "team");
					// finish only marks this activity to close; the startActivity after it still
					// launches the chooser. Returning from the chooser then does not land back on
					// this screen.
					finish();
					startActivity(intent);

			}
		});
	}

	@Override
	protected void initBusiness() {

	}

	/**
	 * POSTs the member id and time range, put into a body by NetWorkUtils.getTeamUserInfo. It
	 * handles the reply the same way the achievement request does.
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

	/**
	 * Loads the team's members. On code 0 the list field is replaced by the response data and
	 * handed to the one-argument updateData, and that is the list row clicks index.
	 */
	private void toHaveMyTeam(String userUniqueId) {
		TApplication.showProgressDialog(this);
		SendRequestListener.sendPostRequest(NetWorkUtils.GETMYTEAM, NetWorkUtils.getMyTeam(this, userUniqueId), new SendRequestListener.RequestCallBack() {
			@Override
			public void requestSuccess(String response) {
				TApplication.dissmissProgressDialog();
				ResponseMyteamBean jsonbean = HttpUtils.getJsonbean(response, ResponseMyteamBean.class);
				if (jsonbean.code.equals("0")) {
					list = jsonbean.data;
					adapter.updateData(list);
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

	/**
	 * This class uses the layout named with next, and the follow-on class uses the other one. Both
	 * layouts need recy_my_teama and fram_choic_team_time for the lookups in initViews.
	 */
	@Override
	protected int getContentViewRes() {
		return R.layout.activity_myteammenbersinfonext;
	}
}
