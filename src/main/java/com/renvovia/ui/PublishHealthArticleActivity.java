/*
 * Lets the user write a health tip of up to 500 characters, optionally attach one picture, and
 * upload both to the add-tips endpoint. initView reads the category, titles and nickname from the
 * launching intent and wires the toolbar's publish and back actions. Picture taps open
 * TakePhotoDialog, whose result returns through onActivityResult and sets url_image and the
 * preview. Publishing sends a TipsRequest plus the picture file in a JXUploadImageTask and parses
 * the JSON reply in onPostExecute. The toolbar and the back key both lead to goBack, which
 * finishes with FAIL or first asks when there is unsent content; a successful publish finishes
 * with SUCCESS.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.renvovia.RENVOVIA;
import com.renvovia.net.JXUploadImageTask;
import com.renvovia.toolbox.ToastTool;
import com.renvovia.ui.fragment.PromptAlertDialog;
import com.renvovia.ui.fragment.PromptDialog;
import com.renvovia.utils.PhotoUtil;
import com.renvovia.view.TakePhotoDialog;
import com.lorbeza.request.TipsRequest;
import com.lorbeza.response.SuccessResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布健康说
 */
public class PublishHealthArticleActivity extends JXBaseAct implements View.OnClickListener{

    private View view;
    private EditText publish_edit;
    private ImageButton select_picture;
    private ImageView update_picture;
    private TextView overplus_text;
    private TextView picture_text;
    private RelativeLayout frame_relative;
    private Bitmap bitmap;
    private Bitmap new_bitmap;
    /**
     * Path of the chosen picture; null means no picture, and both the upload list and goBack test
     * for that.
     */
    private String url_image;
    private Intent intent;
    String title01;
    String title02;
    private String nickName;
    private int categoryId;
    PromptAlertDialog alertDialog;
    PromptDialog dialog;

    /**
     * Result codes handed back to the caller: SUCCESS has the value of Activity.RESULT_OK (-1) and
     * FAIL that of RESULT_FIRST_USER (1).
     */
    private int SUCCESS=-1;
    private int FAIL=1;

    @Override
    protected View getCustomView() {
        view = LayoutInflater.from(this).inflate(R.layout.pubish_health_article, null);
        return view;
    }

    @Override
    protected void initView() {
        hideEmptyView();
        hideLoadingView();

        intent = getIntent();
        title01 = intent.getStringExtra("title01");
        title02 = intent.getStringExtra("title02");
        nickName = intent.getStringExtra("nickName");
        // Defaults to 0 when the caller passes no category.
        categoryId = intent.getIntExtra("categoryId", 0);

        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tb.mMiddleTv.setText(title01 + " · " + title02);

        tb.mRightTv1.setText("发布");

        tb.mRightTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is trimmed before the check, so text made only of spaces counts as empty
                // and is never sent; a picture alone cannot be published.
                if (publish_edit.getText().toString().trim().equals("")){
                    Toast.makeText(PublishHealthArticleActivity.this, "请填写健康说内容", Toast.LENGTH_SHORT).show();
                }else {
                    //发布
                    showJH();
                    // Type is fixed to 0, the creator is the nickname passed in by the caller, and
                    // the trimmed text is what gets stored.
                    TipsRequest req = new TipsRequest();
                    req.setCategoryID(categoryId);
                    req.setType(0);
                    req.setContents(publish_edit.getText().toString().trim());
                    req.setCreator(nickName);
                    //...图片
                    List<File> lst = new ArrayList<>();
                    // At most one file is attached: the latest picture picked, or none.
                    if (url_image!=null){
                        lst.add(new File(url_image));
                    }
                    JXUploadImageTask task = new JXUploadImageTask(RENVOVIA.IP, "/health/tips/addTips", req, lst) {
                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            // The progress shown by showJH is hidden first, so every outcome
                            // below, success or failure, clears it.
                            hideJH();
                            if (result!=null){
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // An error reply carries an ErrorResponse object whose message
                                    // is shown as is; any other reply is read as a
                                    // SuccessResponse.
                                    if (json.has("ErrorResponse")){
                                        ToastTool.showMiddleToastWithIcon(json.getJSONObject("ErrorResponse").getString("message"), 0);
                                    }else {
                                        SuccessResponse sucessResponse = new Gson().fromJson(result, SuccessResponse.class);
                                        if (sucessResponse.isSuccess()){
                                            Intent intent = new Intent();
                                            intent.setClass(PublishHealthArticleActivity.this, HealthArticleActivity.class);
                                            // SUCCESS lets the calling HealthArticleActivity tell
                                            // a publish apart from a cancel, which returns FAIL.
                                            setResult(SUCCESS, intent);
                                            finish();
                                        }else {
                                            if (sucessResponse.getMessage()!=null){
                                                // An unsuccessful reply that carries a message opens
                                                // a dialog with a fixed title about the daily
                                                // posting limit and empty content; the server's
                                                // message text itself is not shown, it only decides
                                                // between this dialog and the toast below.
                                                dialog = new PromptDialog(new PromptDialog.DialogFragmentListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.getDialog().dismiss();
                                                    }
                                                });
                                                Bundle bundle=new Bundle();
                                                bundle.putString("title", "每天做多发表10条健康说");
                                                bundle.putString("content", "");
                                                dialog.setArguments(bundle);
                                                dialog.show(getSupportFragmentManager(),"publishHealthArticle");
                                            }else {
                                                ToastTool.showMiddleToastWithIcon("发布失败", 0);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON falls back to the same generic failure toast
                                    // as a null result.
                                    e.printStackTrace();
                                    ToastTool.showMiddleToastWithIcon("发表失败", 0);
                                }
                            }else {
                                ToastTool.showMiddleToastWithIcon("发表失败", 0);
                            }
                        }
                    };
                    task.execute();
                }
            }
        });


        // publish_edit is looked up after the publish listener is set, which works because that
        // listener only reads it when tapped, after initView has finished.
        publish_edit = (EditText) findViewById(R.id.publish_edit);
        select_picture = (ImageButton) findViewById(R.id.select_picture);
        select_picture.setOnClickListener(this);
        overplus_text = (TextView) findViewById(R.id.overplus_text);
        publish_edit.addTextChangedListener(textWahcer);
        frame_relative = (RelativeLayout) findViewById(R.id.frame_relative);
        update_picture = (ImageView) findViewById(R.id.update_picture);
        picture_text = (TextView) findViewById(R.id.picture_text);
        picture_text.setOnClickListener(this);
        update_picture.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // All three picture views open the same photo dialog, so a picture can be chosen the first
        // time or replaced later.
        switch (v.getId()) {
            case R.id.select_picture:
            case R.id.update_picture:
            case R.id.picture_text:
                TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this, R.style.TakePhotoDialog);
                takePhotoDialog.show();
                break;
        }
    }

    /**
     * 字数显示
     */
    TextWatcher textWahcer = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = publish_edit.getText().toString().length();

            // Shows how many of the 500 characters are left, floored at 0: for example 120
            // characters shows 380 and 520 shows 0. At length 0 the counter is left unchanged, so
            // clearing the text keeps the last number shown.
            if (len >= 500) {
                overplus_text.setText("0");
            } else if (len == 0) {
            } else {
                overplus_text.setText("" + (500 - len));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil turns the request and result codes from the photo dialog into an entity whose
        // URL is then decoded as a file path.
        PhotoUtil photoUtil = new PhotoUtil(this, 1.03);
        PhotoUtil.PhotoEntity entity = photoUtil.OnPhotoResult(requestCode, resultCode, data, this);
        // Only a result with a non-empty path replaces url_image, so the latest picked picture
        // is the one uploaded.
        String url = entity.getUrl();

        if (url != null && !url.equals("")) {
            url_image = url;

            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = BitmapFactory.decodeFile(url_image);
            picture_text.setText("更改图片");

            select_picture.setVisibility(View.GONE);
            frame_relative.setVisibility(View.VISIBLE);

            Matrix matrix = new Matrix();
            // A 1.0 scale with filtering copies the decoded picture at full size into new_bitmap,
            // which the preview displays.
            matrix.postScale(1.0f, 1.0f);
            if (new_bitmap != null && new_bitmap.isRecycled()) {
                new_bitmap.recycle();
            }
            new_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            update_picture.setImageBitmap(new_bitmap);

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed, and only the first key event of a press calls goBack, so
            // holding the key does not open repeated prompts.
            if (event.getRepeatCount() == 0) {
                goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {

        // With nothing to lose (trimmed text empty and no picture) the screen closes at once with
        // FAIL.
        if (publish_edit.getText().toString().trim().equals("") && url_image == null){
            //返回
            Intent intent = new Intent();
            intent.setClass(PublishHealthArticleActivity.this, HealthArticleActivity.class);
            setResult(FAIL, intent);
            finish();
            
        }else {
            //询问
            alertDialog = new PromptAlertDialog(new PromptAlertDialog.AlertDialogFragmentListener() {
                @Override
                public void onClick(View v) {
                    // Any button other than tv_confirm discards the draft and closes with FAIL;
                    // tv_confirm only dismisses the prompt and keeps the user editing.
                    if (v.getId() != R.id.tv_confirm) {
                        alertDialog.getDialog().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(PublishHealthArticleActivity.this, HealthArticleActivity.class);
                        setResult(FAIL, intent);
                        finish();
                    } else {
                        alertDialog.getDialog().dismiss();
                    }
                }
            });
            Bundle bundle=new Bundle();
            bundle.putString("title", "是否放弃发布?");
            bundle.putString("content", "");
            alertDialog.setArguments(bundle);
            alertDialog.show(getSupportFragmentManager(),"publishHealthArticle");
        }
    }

}
