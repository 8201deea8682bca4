/*
 * Lists unread message groups from the service and lets the user open one. Opening a group first
 * asks the server to mark that type as read. The list reloads through initData after every
 * successful read update and whenever message settings return RESULT_OK. list and countList are
 * replaced on every reload, and the click handlers use them by position.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.MessageCenterAdapter;
import com.lorbeza.domain.MessagesTemplate;
import com.lorbeza.request.MessageListRequest;
import com.lorbeza.request.MessageUidRequest;
import com.lorbeza.response.MessagesListResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class MessageCenterActivity extends JXBaseAct implements
        AdapterView.OnItemClickListener {

    private ListView lv_message_center;
    private MessageCenterAdapter messageCenterAdapter;
    private List<MessagesTemplate> list;
    /**
     * Unread counts from the same response as list; readDataStatus reads it by index.
     */
    private List<Integer> countList;
    private View empty_message_view;
    /**
     * Request code for the settings screen; onActivityResult reloads only when it comes back with
     * RESULT_OK.
     */
    public static final int MESSAGECENTER = 9;

    @Override
    protected View getCustomView() {

        return inflater.inflate(R.layout.activity_info_center, null);
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("消息中心");

        tb.mRightTv2.setBackgroundResource(R.drawable.header_set);
        lv_message_center = (ListView) findViewById(R.id.lv_message_center);
        empty_message_view = findViewById(R.id.empty_message_view);

        lv_message_center.setOnItemClickListener(this);
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MessageSetActivity.class);
                startActivityForResult(intent, MESSAGECENTER);
            }
        });
    }

    @Override
    protected void initData() {
        // The request is sent with no fields set; the response carries both the groups and their
        // counts.
        final MessageUidRequest request = new MessageUidRequest();
        getService().getNoReadListByTime(request,
                new CallBack<MessagesListResponse>() {
                    @Override
                    public void onSuccess(MessagesListResponse t) {
                        showSuccessView(t);
                    }

                    @Override
                    public void onError(WaspError error) {
                        showErrorView();
                    }
                });
    }

    protected void showSuccessView(MessagesListResponse t) {
        hideLoadingView();
        hideEmptyView();

        // A response that is not successful shows the base empty view. An empty or null list
        // instead clears the adapter and shows the list's own empty view.
        if (!t.isSucc()) {
            showEmptyView();
            return;
        }

        countList = t.getCount();
        list = t.getList();

        if (list != null && list.size() > 0) {
            messageCenterAdapter = new MessageCenterAdapter(activity, list,
                    countList);
            lv_message_center.setAdapter(messageCenterAdapter);
        } else {
            lv_message_center.setAdapter(null);
            empty_message_view.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // The read update runs at the same time as the detail screen starts; when it succeeds,
        // initData reloads the list behind the detail screen.
        updateReadStatus(list.get(position).getTypeID());

        Intent intent = new Intent(activity, MessageDetailActivity.class);
        // The detail screen gets the type ID under "position", the data ID under "OrderId" and the
        // data type ID under "type".
        intent.putExtra("position", list.get(position).getTypeID());
        intent.putExtra("OrderId", list.get(position).getDataID());
        intent.putExtra("type", list.get(position).getDataTypeID());
        startActivity(intent);
    }

    /**
     * The same number serves as an index into countList and as a type ID to match. For example,
     * with 2 and countList[2] = 3, every item whose typeID is 2 gets a read update.
     */
    private void readDataStatus(int postion) {
        if (countList.get(postion) > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTypeID() == postion) {
                    updateReadStatus(list.get(i).getTypeID());
                }
            }
        }

    }

    /**
     * 更新阅读状态
     */
    private void updateReadStatus(Integer id) {
        MessageListRequest request = new MessageListRequest();
        request.setTypeId(id);
        // Failures are ignored, so the list stays as it was until the next reload.
        getService().readStatus(request, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                if (t.isSucc()) {
                    initData();
                }
            }

            @Override
            public void onError(WaspError error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent arg2) {
        if (resultCode == RESULT_OK) {
            switch (requstCode) {
                case MESSAGECENTER:
                    initData();
                    break;
            }
        }
        super.onActivityResult(requstCode, resultCode, arg2);
    }

}
