/*
 * Robolectric tests of the team tab and the member screens it opens. row scrolls a RecyclerView
 * and advances the main looper until the view holder at a position is bound, and open clicks that
 * row and builds the screen its intent starts, so a test can walk from the tab to a member and on
 * to that member's own team. pick drives the date picker of ChoicDataTimeActivity, and the last
 * test checks how a chosen range is validated and handed back to the member screen, whose figures
 * then cover only that range.
 */
package com.galsanix.yoikeny.activitys;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.myteam.ChoicDataTimeActivity;
import com.galsanix.yoikeny.activitys.myteam.MyTeamMenbersInfoActivity;
import com.galsanix.yoikeny.activitys.myteam.MyTeamMenbersInfoNextActivity;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the list's row (or header) at this position and returns its view; layout needs frames, so the clock moves on. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // Scrolling is repeated on every poll because a holder exists only for positions the
            // list has laid out; idleFor moves the paused main looper clock on by 20 ms so the
            // pending layout frame runs.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // findViewHolderForAdapterPosition returns null until the row is laid out; position 0
            // may be the list's header.
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's member and builds the screen it starts. */
    static <T extends Activity> T open(Activity from, RecyclerView list, int position, Class<T> screen) {
        // The click target is the row's relat_to_team_content view, not the row itself.
        row(list, position).findViewById(R.id.relat_to_team_content).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() runs the screen up to resumed with the started intent, so its requests are under
        // way before the caller waits on its list.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void showsTheUplineAndTheTeamTwoLevelsDown() {
        MainFragmentActivity hub = hub("13800000052");
        hub.findViewById(R.id.tv_tab_team).performClick();
        View tab = hub.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        // The upline block is filled by a reply, so the wait is on the name and the other upline
        // texts are read after it.
        waitFor(() -> "钱一".equals(text(tab, R.id.username)));
        assertEquals("13800000050", text(tab, R.id.mobilephone));
        assertEquals("一级代理", text(tab, R.id.level));
        assertEquals("推荐人  张三", text(tab, R.id.tv_recommend_name));
        assertEquals("电话  13800000001", text(tab, R.id.tv_recommend_phone));
        RecyclerView team = tab.findViewById(R.id.recy_my_teama);
        assertEquals("钱四", text(row(team, 0), R.id.tv_team_person_name));
        assertEquals("0人", text(row(team, 0), R.id.tv_my_team_person_num));
        // Row 0 has nobody below and row 1 has one person, so row 1 is the one opened to reach a
        // deeper level.
        assertEquals("1人", text(row(team, 1), R.id.tv_my_team_person_num));

        // The member's id U10054 is passed to the screen in the userUniqueId extra.
        MyTeamMenbersInfoActivity member = open(hub, team, 1, MyTeamMenbersInfoActivity.class);
        assertEquals("U10054", member.getIntent().getStringExtra("userUniqueId"));
        RecyclerView list = member.findViewById(R.id.recy_my_teama);
        // The list holds the member's header at row 0 and the one person below at row 1, so it is
        // complete when it has 2 items and the header shows the member's name.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "钱五".equals(text(row(list, 0), R.id.tv_team_name)));
        View head = row(list, 0);
        assertEquals("2000.00", text(head, R.id.teamSaleAmount));//本人 1500 + 下级 500
        assertEquals("1", text(head, R.id.tv_team_num));
        assertEquals("钱三", text(head, R.id.userParentName));
        // The join time is shown as a date followed by a space.
        assertEquals("2024-05-01 ", text(head, R.id.createTime));

        // Row 1 opens the next level, which lists the people below that person, here a single
        // member.
        MyTeamMenbersInfoNextActivity next = open(member, list, 1, MyTeamMenbersInfoNextActivity.class);
        RecyclerView nextList = next.findViewById(R.id.recy_my_teama);
        waitFor(() -> "钱六".equals(text(row(nextList, 0), R.id.tv_team_name)));
        assertEquals("女", text(row(nextList, 0), R.id.tv_team_sex));
        assertEquals("500.00", text(row(nextList, 0), R.id.teamSaleAmount));
        assertEquals(1, nextList.getAdapter().getItemCount());

        // The recommended-people entry loads its page in MainReconmandActivity's own web view, so
        // that screen is built; the all-data entry instead passes its URL in the url extra.
        tab.findViewById(R.id.tv_presenteeLis).performClick();
        MainReconmandActivity people = Robolectric.buildActivity(MainReconmandActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals(NetWorkUtils.ServerAdd_IP + "team/presenteeList?id=U10052",
                shadowOf((android.webkit.WebView) people.findViewById(R.id.web_mystocks)).getLastLoadedUrl());
        tab.findViewById(R.id.tv_all_data).performClick();
        assertEquals(NetWorkUtils.ServerAdd_IP + "team/dataSummarize?id=U10052",
                shadowOf(hub).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aUserWithoutUplineStillGetsTheTeamList() {
        MainFragmentActivity hub = hub("13800000001");
        // HITS size is noted first so that only requests made from here on are searched, not those
        // from logging in.
        int from = BackendStub.HITS.size();
        hub.findViewById(R.id.tv_tab_team).performClick();
        View tab = hub.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        RecyclerView team = tab.findViewById(R.id.recy_my_teama);
        //上级的回答 (没有上级) 在主线程上由 onSuccess 记下 (Log "resp"), 此后界面不再变
        waitFor(() -> BackendStub.HITS.subList(from, BackendStub.HITS.size()).contains("euser/getUserParentInfo.do")
                && ShadowLog.getLogsForTag("resp").stream().anyMatch(l -> l.msg.contains("没有上级")));
        // Even without an upline the team list is filled, and the upline name stays empty.
        waitFor(() -> team.getAdapter().getItemCount() > 0);
        assertEquals("", text(tab, R.id.username));
    }

    /**
     * DatePickerDialog counts months from 0, so month 5 is June: passing 2024, 5, 10 comes back as
     * 2024-06-10.
     */
    static void pick(ChoicDataTimeActivity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted, before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDateRangeIsCheckedAndHandedOn() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyTeamMenbersInfoActivity.class)
                .putExtra("type", "mouth").putExtra("userUniqueId", "U10054");
        MyTeamMenbersInfoActivity member = Robolectric.buildActivity(MyTeamMenbersInfoActivity.class, open).setup().get();
        // Opening the date choice finishes the member screen; the chosen range comes back in a new
        // MyTeamMenbersInfoActivity intent, not as an activity result.
        member.findViewById(R.id.fram_choic_team_time).performClick();
        assertTrue(member.isFinishing());
        ChoicDataTimeActivity a = Robolectric.buildActivity(ChoicDataTimeActivity.class,
                shadowOf(member).getNextStartedActivity()).setup().get();
        // The checks come in order: no start date, then no end date, then an end before the start,
        // each with its own toast.
        a.findViewById(R.id.tv_choic_time_finish).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_choic_start_time, 2024, 5, 10);
        a.findViewById(R.id.tv_choic_time_finish).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // An end of 2024-06-09 is one day before the start of 2024-06-10 and is refused; the same
        // day for both is accepted below.
        pick(a, R.id.tv_choic_end_time, 2024, 5, 9);
        a.findViewById(R.id.tv_choic_time_finish).performClick();
        assertEquals("请您选择正确的时间段", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_choic_end_time, 2024, 5, 10);
        a.findViewById(R.id.tv_choic_time_finish).performClick();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTeamMenbersInfoActivity.class.getName(), back.getComponent().getClassName());
        // The type came in as mouth and goes back as team, with both dates as yyyy-MM-dd.
        assertEquals("team", back.getStringExtra("type"));
        assertEquals("U10054", back.getStringExtra("userUniqueId"));
        assertEquals("2024-06-10", back.getStringExtra("starttime"));
        assertEquals("2024-06-10", back.getStringExtra("endtime"));
        assertTrue(a.isFinishing());

        // The member screen is rebuilt from the returned intent; HITS is read from this point to
        // confirm getTeamUserInfo was requested for the range.
        int from = BackendStub.HITS.size();
        RecyclerView list = Robolectric.buildActivity(MyTeamMenbersInfoActivity.class, back).setup().get().findViewById(R.id.recy_my_teama);
        waitFor(() -> "500.00".equals(text(row(list, 0), R.id.teamSaleAmount)));//段内只有下级的 500, 本人的 1500 在段外
        assertEquals("0", text(row(list, 0), R.id.tv_team_num));//钱六 6 月 1 日加入, 在段外
        assertTrue(BackendStub.HITS.subList(from, BackendStub.HITS.size()).contains("mteam/getTeamUserInfo.do"));
    }
}
