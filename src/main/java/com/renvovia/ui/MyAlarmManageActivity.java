/*
 * Shows the user's medication reminder alarms in a swipeable list, where a row can be deleted,
 * tapped to edit, or toggled on and off. Each onResume picks a refresh path from the session alarm
 * type: 0 copies server tips into matching local rows, 1 only reloads, 2 does nothing, and 3
 * clears every alarm and rebuilds them from the server list. Each successful path ends in
 * showList, which reads the local list, binds it reversed, and sets the type back to 0. The
 * "alarm_finish" broadcast also triggers showList, and a bus event arms the tutorial highlight
 * shown on the next window focus. onCreate registers the receiver and bus subscription, and
 * onDestroy releases them.
 */
package com.renvovia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.adapter.AlarmManageAdapter;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.bean.PostEvent;
import com.renvovia.db.MediSafeDB;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.Device;
import com.renvovia.utils.AlarmUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.AlarmInfoDialog;
import com.renvovia.view.AlertDialog;
import com.renvovia.view.highlight.HighLight;
import com.lorbeza.request.JXRequest;
import com.lorbeza.request.MediSafeDelRequest;
import com.lorbeza.response.MediSafeListResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 用药提醒
 * 我的闹钟
 */
public class MyAlarmManageActivity extends JXBaseAct implements AlarmManageAdapter.AlarmListener, HighLight.MyListener {

    private SwipeMenuListView alarm_lv;
    private View alarm_ll_empty;
    /**
     * List bound to the adapter, in displayed order after the in-place reversal, so list-view
     * positions index it directly for edit and delete.
     */
    private List<MediSafeTemplate> lst;
    private AlarmManageAdapter adapter;
    /**
     * Set by detlteAlarm before the delete request and read again in its success callback to
     * remove the local alarms.
     */
    private int mediSafeInfoId;
    /**
     * True when the intent asks for the reminder info dialog; onResume clears it after showing the
     * dialog once.
     */
    private Boolean isFromWindow;

    private HighLight mHightLight;
    // 教程流程
    private int steps = 1;
    /**
     * Chosen in onCreate from the SDK level and passed unchanged to every HighLight this screen
     * builds.
     */
    private int CJType = 0;

    // 用药闹钟提醒成功
    public static final int ALARM_ADD_SUCCESS = 100;
    /**
     * Broadcast action that makes this screen reload its list from local storage.
     */
    public static final String ACTION_NAME = "alarm_finish";
    /**
     * Armed by the bus event and consumed in onWindowFocusChanged once the first list row exists.
     */
    private boolean isShowHighLight = false;

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_alarm_manage, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API level 19 and above gives 0, anything lower gives 1.
        if (Build.VERSION.SDK_INT >= 19)
            CJType = 0;
        else
            CJType = 1;
        // The receiver and bus registration here are paired with the unregister calls in
        // onDestroy.
        registerAlarmBoradcast();
        BusProvider.getDefault().register(this);
        // Defaults to false when the launching intent carries no such extra.
        isFromWindow = getIntent().getBooleanExtra("isFromWindow", false);
    }

    public void registerAlarmBoradcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        this.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_NAME))
                showList();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mBroadcastReceiver);
        BusProvider.getDefault().unregister(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        tb.mMiddleTv.setText("用药提醒");
        tb.mRightTv2.setBackgroundResource(R.drawable.remind_add_white);
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAdd();
            }
        });
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.alarm_rl_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToAdd();
            }
        });
        // 用药提醒
        alarm_lv = (SwipeMenuListView) findViewById(R.id.alarm_lv);
        // 空视图
        alarm_ll_empty = this.findViewById(R.id.alarm_ll_empty);
        // Every row gets a single red delete item 63 dp wide, so the menu click listener only sees
        // index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(63));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        alarm_lv.setMenuCreator(creator);
        alarm_lv
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                                   int index) {
                        // Index 0 is the delete item, the only one the creator adds.
                        switch (index) {
                            case 0:
                                // delete
                                new AlertDialog(
                                        MyAlarmManageActivity.this)
                                        .builder()
                                        .setMsg("确认删除该药品提示吗?")
                                        .setNegativeButton("取消",
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            View v) {
                                                    }
                                                })
                                        .setPositiveButton("确定",
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            View v) {
                                                        // Deletion starts only from the positive button, and
                                                        // uses the row position captured when the menu item
                                                        // was tapped.
                                                        detlteAlarm(position);
                                                    }
                                                }).show();
                                break;
                        }
                        return false;
                    }
                });

        alarm_lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        alarm_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the editor in edit mode with the tapped template; the position matches lst
                // because the adapter shows lst in its reversed order.
                Intent intent = new Intent(MyAlarmManageActivity.this,
                        MyAlarmEditActivity.class);
                intent.putExtra("edit_mode", true);
                intent.putExtra("mediSafeTemplate",
                        (Serializable) lst.get(position));
                startActivity(intent);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is left here by other code, and showList sets it back to 0 after any path that
        // reaches it.
        int alarmType = JXSession.getInstance().getAlarmType();
        if (alarmType == 0) {
            // Without a network connection, mode 0 shows the stored list and skips the server
            // merge.
            if (Device.isNetworkAvailable(this)) {
                getService().getMediSafeList(new JXRequest(),
                        new CallBack<MediSafeListResponse>() {

                            @Override
                            public void onSuccess(MediSafeListResponse t) {
                                if (t.isSucc()) {
                                    List<MediSafeTemplate> list = t
                                            .getMediSafeList();
                                    // Only the tips text is merged, and only into rows already
                                    // stored locally; server entries with no local match are
                                    // ignored.
                                    if (list != null && list.size() > 0) {
                                        MediSafeDB db = new MediSafeDB(
                                                MyAlarmManageActivity.this);
                                        for (int i = 0; i < list.size(); ++i) {
                                            MediSafeTemplate bean = list.get(i);
                                            if (bean != null) {
                                                int mediSafeInfoId = bean.getMediSafeInfoId();
                                                String tips = bean.getTips();
                                                // Blank server tips are skipped, so they never
                                                // overwrite tips already stored locally.
                                                if (!TextUtils.isEmpty(tips)) {
                                                    MediSafeTemplate temp = db.getMediSafeTemplateByMediSafeInfoId(mediSafeInfoId);
                                                    if (temp != null) {
                                                        temp.setTips(tips);
                                                        db.updateMediSafeById(temp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    showList();
                                } else {
                                    showList();
                                }
                            }

                            @Override
                            public void onError(WaspError error) {
                                showList();
                            }
                        });
            } else {
                // Offline fallback: the local list is shown as it stands.
                showList();
            }
        } else if (1 == alarmType) {
            showList();
        } else if (2 == alarmType) {
            // 不处理
        } else if (3 == alarmType) {
            // 更新 + 设置闹钟
            getService().getMediSafeList(new JXRequest(),
                    new CallBack<MediSafeListResponse>() {

                        @Override
                        public void onSuccess(MediSafeListResponse t) {
                            if (t.isSucc()) {
                                List<MediSafeTemplate> list = t
                                        .getMediSafeList();
                                if (list != null) {
                                    MediSafeDB db = new MediSafeDB(
                                            MyAlarmManageActivity.this);
                                    // 清空闹钟
                                    AlarmUtil.clearAlarm(MyAlarmManageActivity.this);
                                    for (int i = 0; i < list.size(); ++i) {
                                        db.addMediSafe(list.get(i));
                                        // Every entry is stored, but only status 0 gets an alarm
                                        // set.
                                        if (list.get(i).getStatus() == 0) {
                                            AlarmUtil.setAlarm(
                                                    MyAlarmManageActivity.this,
                                                    list.get(i));
                                        }
                                    }
                                }
                                showList();
                            } else {
                                // On failure the local list is not read and the alarm type stays
                                // 3, so the next onResume tries the rebuild again.
                                hideLoadingView();
                                hideEmptyView();
                                alarm_lv.setVisibility(View.GONE);
                                alarm_ll_empty.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(WaspError error) {
                            hideLoadingView();
                            hideEmptyView();
                            alarm_lv.setVisibility(View.GONE);
                            alarm_ll_empty.setVisibility(View.VISIBLE);
                        }
                    });
        }
        // This runs right after the requests are sent, so the dialog can appear before any server
        // callback has updated the list.
        if (isFromWindow) {
            // A missing extra gives id 0, which normally finds no row and falls through to the
            // default tips.
            int mediSafeInfoId = getIntent().getIntExtra("mediSafeInfoId", 0);
            MediSafeDB db = new MediSafeDB(this);
            MediSafeTemplate template = db
                    .getMediSafeTemplateByMediSafeInfoId(mediSafeInfoId);
            String tips = template != null ? template.getTips() : null;
            if (TextUtils.isEmpty(tips)) {
                // Falls back to the shared default text when no stored row matches or it has no tips.
                tips = AlarmUtil.TIPS;
            }
            new AlarmInfoDialog(this).builder().setMsg(tips).show();
            // Cleared so later resumes of this same instance do not show the dialog again.
            isFromWindow = false;
        }
    }

    // 配置高亮
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // If the first row is not laid out yet, the flag stays set and the next focus gain tries
        // again.
        if (hasFocus && isShowHighLight) {
            View view = alarm_lv.getChildAt(0);
            if (view != null) {
                showRemindOne();
                isShowHighLight = false;
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void showList() {
        // Reads the stored reminders and hands them to handleReceiverList for display.
        List<MediSafeTemplate> list = AlarmUtil
                .getLocalMediSafeList(MyAlarmManageActivity.this);
        handleReceiverList(list);
        // Resetting the type makes the next onResume take the plain mode-0 path unless other code
        // sets it again.
        JXSession.getInstance().setAlarmType(0);
    }

    @SuppressWarnings("static-access")
    private void goToAdd() {
        Intent intent = new Intent(MyAlarmManageActivity.this,
                MyAlarmEditActivity.class);
        // Starts the editor without the edit_mode flag and template extras that item clicks send.
        startActivityForResult(intent, ALARM_ADD_SUCCESS);
    }

    protected void handleReqError(String msg) {
        showCustomToast(msg);
    }

    protected void handleReceiverList(List<MediSafeTemplate> list) {
        hideLoadingView();
        hideEmptyView();
        lst = list;
        if (lst != null && lst.size() > 0) {
            // The list is reversed in place, so [A, B, C] becomes [C, B, A] and row 0 shows C; a
            // fresh adapter is built on each call.
            Collections.reverse(lst);
            adapter = new AlarmManageAdapter(lst, this);
            adapter.setAlarmOpenOrCloseListener(this);
            alarm_lv.setAdapter(adapter);
            alarm_lv.setVisibility(View.VISIBLE);
            alarm_ll_empty.setVisibility(View.GONE);
        } else {
            alarm_lv.setVisibility(View.GONE);
            alarm_ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    public void detlteAlarm(final int position) {
        showJH();
        // The row position indexes lst directly, which works because lst holds the reversed order
        // the adapter displays.
        final MediSafeTemplate mediSafeTemplate = lst.get(position);
        if (mediSafeTemplate != null) {
            mediSafeInfoId = mediSafeTemplate.getMediSafeInfoId();
        }
        MediSafeDelRequest req = new MediSafeDelRequest();
        req.setMediSafeInfoId(mediSafeInfoId);
        getService().deleteMediSafe(req, new CallBack<SuccessResponse>() {

            @Override
            public void onSuccess(SuccessResponse t) {
                hideJH();
                if (t.isSucc()) {
                    // The row is removed only after the server reports success, and then AlarmUtil
                    // removes the matching local alarms by id, start time and times.
                    lst.remove(position);
                    adapter.notifyDataSetChanged();
                    // An emptied list switches the screen to the empty view.
                    if (lst == null || lst.size() == 0) {
                        alarm_lv.setVisibility(View.GONE);
                        alarm_ll_empty.setVisibility(View.VISIBLE);
                    }
                    AlarmUtil.delMediSafe(MyAlarmManageActivity.this,
                            mediSafeInfoId, mediSafeTemplate.getStartTime(),
                            mediSafeTemplate.getTimes());
                } else {
                    showToast(t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                handleReqError("删除失败");
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(MyAlarmManageActivity.this, msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // applyDimension scales by the display density, and the cast truncates the result: 63 dp
        // at density 2.0 gives 126 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void alarmOpenOrCloseListener(Context context,
                                         MediSafeTemplate mediSafeTemplate, int status) {
        // The session uid is stamped on the template before AlarmUtil changes its open state.
        mediSafeTemplate.setUid(JXSession.getInstance().getUid());
        AlarmUtil.setAlarmOpenOrClose(context, mediSafeTemplate, status);
    }

    private void showRemindOne() {
        alarm_lv.getCount();
        // Uses the first visible row; onWindowFocusChanged has already checked that it is not
        // null.
        View view = alarm_lv.getChildAt(0);
        mHightLight = new HighLight(activity)
                .addHighLight(
                        view.findViewById(R.id.alarm_tb_open),
                        R.layout.remind_one, new HighLight.OnPosCallback() {

                            @Override
                            public void getPos(float rightMargin,
                                               float bottomMargin, RectF height,
                                               HighLight.MarginInfo marginInfo) {
                                // Left margin is the highlighted view's width plus three times
                                // rightMargin: width 100 and rightMargin 20 give 160. The top
                                // margin sits at the view's bottom edge.
                                marginInfo.leftMargin = height.width()
                                        + 3 * rightMargin;
                                marginInfo.topMargin = height.bottom;
                            }
                        }, 0, CJType, false);
        mHightLight.show();
        mHightLight.setMyListener(this);
    }

    private void showRemindTwo() {
        // Highlights the first row's dialog icon, placed one width plus 60 dp to the right and 10
        // dp below the view's bottom.
        View view = alarm_lv.getChildAt(0);
        mHightLight = new HighLight(activity).addHighLight(
                view.findViewById(R.id.alarm_iv_dialog), R.layout.remind_two,
                new HighLight.OnPosCallback() {

                    @Override
                    public void getPos(float rightMargin, float bottomMargin,
                                       RectF height, HighLight.MarginInfo marginInfo) {
                        marginInfo.leftMargin = height.width()
                                + Utils.dip2px(activity, 60);
                        marginInfo.topMargin = height.bottom
                                + Utils.dip2px(activity, 10);
                    }
                }, 0, CJType, false);
        mHightLight.show();
        mHightLight.setMyListener(this);
    }

    private void showRemindThree() {
        View view = alarm_lv.getChildAt(0);
        mHightLight = new HighLight(activity).addHighLight(
                view.findViewById(R.id.alarm_iv_dialog), R.layout.remind_three,
                new HighLight.OnPosCallback() {

                    @Override
                    public void getPos(float rightMargin, float bottomMargin,
                                       RectF height, HighLight.MarginInfo marginInfo) {
                        // Roughly centres the prompt: on a 1080 px screen the margin is 540 minus
                        // Utils.dip2px(activity, 80).
                        marginInfo.leftMargin = getWindowManager()
                                .getDefaultDisplay().getWidth() / 2
                                - Utils.dip2px(activity, 80);
                        marginInfo.topMargin = height.bottom
                                + Utils.dip2px(activity, 20);
                    }
                }, 0, CJType, true);
        mHightLight.show();
        mHightLight.setMyListener(this);
    }

    @Override
    public void closeHighLight() {
        // Trace: when the first prompt closes, steps goes from 1 to 2 and the third prompt opens;
        // when that one closes, steps returns to 1 so the tutorial can run again.
        if (steps == 1) {
            steps = 2;
            showRemindThree();
        } else if (steps == 2) {
            // 结束后重置
            steps = 1;
        }
    }

    @Subscribe
    public void onSetShowHighLightEvent(PostEvent postEvent) {
        // Only events whose content is "isShowHighLight" matter; their object must be a non-null
        // Boolean, because the cast unboxes it.
        if ("isShowHighLight".equals(postEvent.getContent())) {
            isShowHighLight = (Boolean) postEvent.getObject();
        }
    }

}
