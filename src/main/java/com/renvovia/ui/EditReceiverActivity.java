/*
 * Screen for creating or editing a delivery address. getCustomView reads the intent extras (edit
 * mode, cart flow, existing receiver) and inflates the layout. initView wires the title bar, the
 * input fields, the contact and city pickers and the delete and default buttons. Picker results
 * come back through onActivityResult and fill the fields and the citys/cids arrays. saveAddUse
 * checks the input and sends either an update or a new-address request; on success it posts the
 * response on the bus in the cart flow and finishes. In edit mode detlteAddress removes the
 * address by its receiver ID.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.request.ReceiverDeleteRequest;
import com.lorbeza.request.ReceiverNewRequest;
import com.lorbeza.request.ReceiverUpdateRequest;
import com.lorbeza.response.ReceiverGetResponse;
import com.lorbeza.response.ReceiverListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

@SuppressLint("InflateParams") public class EditReceiverActivity extends JXBaseAct {
	private EditText name;
	private EditText phone;
	private EditText street;
	private TextView select_city;
	private ImageView select_person;
	private boolean isEdit = false;
	private ReceiverTemplate receiver;
	/**
	 * Holds the province, city and county names from the city picker, split on spaces. The
	 * matching IDs in cids are split on "#", and saving needs exactly three of each.
	 */
	private String[] citys;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the contact pick from the
	 * city pick by these values.
	 */
	final int REQ_CODE_GET_PHONE = 10;
	final int REQ_CODE_GET_CITY = 11;
	private String[] cids;
	private LinearLayout edit_address_del;
	private RelativeLayout edit_rl_buttom;
	private Button edit_btn_default;
	private boolean isCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View getCustomView() {
		isEdit = getIntent().getBooleanExtra("edit_mode", false);
		isCart = getIntent().getBooleanExtra("isCart", false);
		if (getIntent().hasExtra("receiver")) {
			receiver = (ReceiverTemplate) getIntent().getSerializableExtra("receiver");
			// cids is preset from the existing receiver's IDs so the region can be kept when the
			// user never opens the city picker.
			cids = new String[] { String.valueOf(receiver.getProvinceID()), String.valueOf(receiver.getCityID()), String.valueOf(receiver.getCountyID()) };
		}
		return getLayoutInflater().inflate(R.layout.act_edit_receiver, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("新建收货地址");
		tb.mRightTv2.setText("保存");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAddUse(isEdit ? receiver.getIsDefault() : 0);//isDefault:0-不是默认; 1-是默认
			}
		});
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateSaveButton();
			}
		});
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateSaveButton();
			}
		});
		select_person = (ImageView) findViewById(R.id.select_person);
		select_person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPersonFromPhoneBook();
			}
		});
		select_city = (TextView) findViewById(R.id.select_city);
		select_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openCitySelect();
			}
		});
		street = (EditText) findViewById(R.id.street);

		select_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateSaveButton();
			}
		});
		street.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateSaveButton();
			}
		});

		edit_address_del = (LinearLayout) findViewById(R.id.edit_address_del);
		edit_rl_buttom = (RelativeLayout) findViewById(R.id.edit_rl_buttom);
		edit_btn_default = (Button) findViewById(R.id.edit_btn_default);
		edit_btn_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAddUse(1);
			}
		});

		// The title-bar save keeps the address's current default flag (0 for a new address). The
		// bottom button saves with 1 and is shown only for addresses that are not already the default.
		if (isEdit) {
			fillData();
			int isDefault = receiver.getIsDefault();
			if (isDefault == 0) {
				edit_rl_buttom.setVisibility(View.VISIBLE);
			}
			edit_address_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					detlteAddress();
				}
			});
		} else {
			edit_address_del.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: name, phone, street
	 * not empty, then street length. After that the region arrays are resolved and the edit or
	 * create request is sent.
	 */
	protected void saveAddUse(int isDefault) {
		// 1、检验数据是否合法
		if (TextUtils.isEmpty(name.getEditableText().toString())) {
			showToast("收货人不能为空");
			return;
		}
		if (TextUtils.isEmpty(phone.getEditableText().toString())) {
			showToast("联系方式不能为空");
			return;
		}
		if (TextUtils.isEmpty(street.getEditableText().toString())) {
			showToast("详细地址不能为空");
			return;
		}
		// Only this check trims. A street of "  abcd " passes the empty check but trims to "abcd"
		// (length 4) and is rejected; a street of only spaces is rejected here too.
		if (street.getEditableText().toString().trim().length() < 5) {
			showToast("输入地址不得少于5个字符");
			return;
		}

		// This also covers a picker result that did not split into three parts, for example "P C"
		// giving citys of length 2. In that case both arrays are rebuilt from the receiver's
		// stored fields.
		if (citys == null || citys.length != 3 || cids == null || cids.length != 3) {
			// 如果没有城市信息的话，那么就不更改省市信息
			citys = new String[] { receiver.getProvince(), receiver.getCity(), receiver.getCounty() };
			cids = new String[] { String.valueOf(receiver.getProvinceID()), String.valueOf(receiver.getCityID()), String.valueOf(receiver.getCountyID()) };
		}

		if (isEdit) {
			//首先调用修改收货地址的接口
			ReceiverUpdateRequest req = new ReceiverUpdateRequest();
			req.setTrueName(name.getEditableText().toString());
			req.setProvinceID(cids[0]);
			req.setCityID(cids[1]);
			req.setCountyID(cids[2]);
			req.setAddress(street.getEditableText().toString());
			req.setPhone(phone.getEditableText().toString());
			// The single phone field is sent as both phone and mobile.
			req.setMobile(phone.getEditableText().toString());
			req.setReceiverID(receiver.getReceiverID());
			req.setIsDefault(isDefault);
			getService().updateReceiver(req, new CallBack<ReceiverGetResponse>() {
				@Override
				public void onSuccess(ReceiverGetResponse t) {
					if (t.isSucc()) {
						// Only the cart flow gets the saved receiver on the bus; otherwise the
						// activity simply closes.
						if (isCart) {
							BusProvider.getDefault().post(t);
						}
						finish();
					} else {
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("保存数据失败，请重试");
				}
			});
		} else {
			//首先调用新建收货地址的接口
			ReceiverNewRequest req = new ReceiverNewRequest();
			req.setTrueName(name.getEditableText().toString());
			req.setProvinceID(cids[0]);
			req.setCityID(cids[1]);
			req.setCountyID(cids[2]);
			req.setAddress(street.getEditableText().toString());
			req.setPhone(phone.getEditableText().toString());
			req.setMobile(phone.getEditableText().toString());
			// The new-address request carries no default flag, so the isDefault argument only
			// takes effect for edits.
			getService().addReceiver(req, new CallBack<ReceiverGetResponse>() {
				@Override
				public void onSuccess(ReceiverGetResponse t) {
					if (t.isSucc()) {
						if (isCart) {
							BusProvider.getDefault().post(t);
							Intent intent = new Intent();
							// In the cart flow the created address is also returned as an activity
							// result under "receiver", alongside the bus post.
							intent.putExtra("receiver", t.getReceiverTemplate());
							setResult(RESULT_OK, intent);
						}
						finish();
					} else {
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("保存数据失败，请重试");
				}
			});
		}
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after every picker returns. In edit mode the fields are filled once in
		// initView, so unsaved typing is kept. In create mode receiver becomes a fresh template each
		// time, so only the fields and the citys/cids arrays keep picked values.
		if (isEdit) {
			tb.mMiddleTv.setText("编辑收货地址");
			edit_btn_default.setEnabled(true);
		} else {
			receiver = new ReceiverTemplate();
		}
	}

	/**
	 * Whenever it is called it enables the default button, whatever the fields contain.
	 */
	private void updateSaveButton() {
		edit_btn_default.setEnabled(true);
	}

	private boolean isNull(String s) {
		return TextUtils.isEmpty(s);
	}

	private void fillData() {
		name.setText(receiver.getTrueName());
		phone.setText(receiver.getMobile());
		if (!TextUtils.isEmpty(receiver.getCounty())) {
			// The region line is filled only when a county is present; otherwise the city view
			// keeps its layout text.
			select_city.setText(receiver.getProvince() + " " + receiver.getCity() + " " + receiver.getCounty());
		}
		street.setText(receiver.getAddress());
	}

	protected void openCitySelect() {
		Intent intent = new Intent(this, SelectCityActivity.class);
		startActivityForResult(intent, REQ_CODE_GET_CITY);
	}

	protected void getPersonFromPhoneBook() {
		// Picking from the phone content URI returns the URI of a single phone row, which
		// onActivityResult queries for name and number.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		startActivityForResult(intent, REQ_CODE_GET_PHONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_CODE_GET_PHONE:
				Uri uri = intent.getData();
				ContentResolver cr = getContentResolver();
				final String[] PHONES_PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 联系人名称
				ContactsContract.CommonDataKinds.Phone.NUMBER // 联系人电话
				};
				Cursor cursor = cr.query(uri, PHONES_PROJECTION, null, null, null);
				// Each returned row overwrites the receiver and both fields, so the last row wins.
				// The cursor is closed once the loop ends.
				while (cursor.moveToNext()) {
					receiver.setTrueName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
					receiver.setMobile(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
					name.setText(receiver.getTrueName());
					phone.setText(receiver.getMobile());
				}
				cursor.close();
				updateSaveButton();
				break;
			case REQ_CODE_GET_CITY:
				String city = intent.getStringExtra("city");
				String cid = intent.getStringExtra("cid");
				select_city.setText(city);
				// For example, city "P C D" with cid "1#2#3" gives citys {P, C, D} and cids
				// {"1","2","3"}. If there are fewer than three parts, the catch skips the
				// remaining setters, but the city text and the arrays are already updated.
				citys = city.split(" ");
				cids = cid.split("#");
				try {
					receiver.setProvince(citys[0]);
					receiver.setCity(citys[1]);
					receiver.setCounty(citys[2]);
				} catch (Exception e) {
				}
				updateSaveButton();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}
	/**
	 * Loading shows until the reply arrives. A successful reply hides it, shows a toast and closes
	 * the screen, and a network error hides it and shows a failure toast.
	 */
	public void detlteAddress() {
		showLoadingView();
		//删除地址
		int receiverID = receiver.getReceiverID();
		ReceiverDeleteRequest req = new ReceiverDeleteRequest();
		req.setReceiverID(receiverID);
		getService().deleteAdress(req, new CallBack<ReceiverListResponse>() {
			@Override
			public void onSuccess(ReceiverListResponse t) {
				if (t.isSucc()) {
				hideLoadingView();
				showCustomToast("删除成功");
				finish();
				}
			}
			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showCustomToast("删除失败");
			}
		});
	}

}
