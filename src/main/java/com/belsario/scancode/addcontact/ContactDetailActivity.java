/*
 * Shows one contact passed in through intent extras and lets the user call it or add it to the
 * address book. onCreate reads name, email, department and phone, groups the phone digits with
 * spaces, wires the back and more buttons, then fills each detail row, hiding empty email or
 * department rows. Clicks are routed by the Integer tag set on each view. The phone row posts a
 * SaveContactTask that counts the call as a frequent contact and then dials. The more button sends
 * msgSave so DetailHandler adds the contact, and back finishes.
 */
package com.belsario.scancode.addcontact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.DrawableIds;
import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.scancode.addcontact.control.DirectoriesFun;

public class ContactDetailActivity extends DirectoriesFun implements
View.OnClickListener{
	// <-消息标记定义区域
	private final int msgPhone = 90;
	private final int msgSpareFirst = 91;
	private final int msgSpareSecond = 92;
	/**
	 * Static and package-visible so DetailHandler can use it as a case label.
	 */
	static final int msgSave = 93;
	private final int msgSpareThird = 94;

	//--------------------------消息标记定义区域----------------------------->

	// <-变量声明区域
	String contactName;// 姓名
	private String followLabel; // 关注文字
	private String department;// 所属部门
	String email;// 邮箱
	String phone;// 手机
	private ImageView backButton;// 返回按钮
	private TextView moreButton;// 更多按钮
	long photoId;// 头像ID
	private ImageView followIcon;// 关注图标

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new DetailHandler(this);

	// ------------------------------变量声明区域------------------------------>

	// <-控件标记定义区域
	private final int moreTag = 11;// 更多标记
	/**
	 * Tags must stay distinct because onClick switches on them; departmentTag has no case, so a
	 * department click falls to default and does nothing.
	 */
	private final int departmentTag = 15;
	private final int callTag = 16;
	private final int backTag = 0x21;// 返回标记
	//----------------------------控件标记定义区域----------------------------->

	private Runnable saveTask = new SaveContactTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.addlayout_contactdetail);
		followLabel = getString(StringRes.contact_add_follows);// 设置Label
		// Extras are read under the keys "email", "name", "department" and "phone".
		Bundle bundle = getIntent().getExtras();// 获取意图

		backButton = (ImageView) findViewById(ViewIds.contactslocal_back);// 获取返回按钮
		backButton.setTag(backTag);
		backButton.setOnClickListener(this);
		email = bundle.getString("email");// 获取邮箱
		contactName = bundle.getString("name");// 获取姓名
		department = bundle.getString("department");// 获取部门
		String phonenum = bundle.getString("phone");// 获取手机号
		// Digits are grouped 3-4-4 for 11 characters, so 13812345678 becomes 138 1234 5678, and
		// 4-4-4 for 12; any other length is kept as given. The phone extra must be present, since
		// length() is called on it.
		if (phonenum.length() == 11) {
			phone = phonenum.substring(0, 3) + " " + phonenum.substring(3, 7)
					+ " " + phonenum.substring(7, 11);
		} else if (phonenum.length() == 12) {
			phone = phonenum.substring(0, 4) + " " + phonenum.substring(4, 8)
					+ " " + phonenum.substring(8, 12);
		}else{
			phone=phonenum;
		}
		followIcon = (ImageView) findViewById(ViewIds.mdetail_follow);
		moreButton = (TextView) findViewById(ViewIds.contactslocal_more);// 获取控件
		moreButton.setTag(moreTag);
		moreButton.setOnClickListener(this);
		// Runs after all fields above are set, because each show method reads them.
		showName();
		showPlaceholder();
		showPhone();
		showDepartment();
		showEmail();
	}

	// 显示姓名
	private void showName() {
		TextView tv = (TextView) findViewById(ViewIds.mdetail_name);
		tv.setText(contactName);

		View view = findViewById(ViewIds.mc_name);
		TextView key = (TextView) view.findViewById(ViewIds.mcdetail_tv_key);
		TextView value = (TextView) view.findViewById(ViewIds.mcdetail_tv_value);
		View iv = view.findViewById(ViewIds.mcdetail_iv);
		// The name row is not clickable, so its indicator icon is hidden.
		iv.setVisibility(View.GONE);

		key.setText(StringRes.contact_key_name);
		value.setText(contactName);
	}

	private void showPlaceholder() {
	}

	// 显示手机号
	private void showPhone() {
		View view = findViewById(ViewIds.mc_phone);
		TextView key = (TextView) view.findViewById(ViewIds.mcdetail_tv_key);
		TextView value = (TextView) view.findViewById(ViewIds.mcdetail_tv_value);

		key.setText(StringRes.contact_key_phone);
		value.setText(phone);
		// The tag makes this row reach the call branch in onClick.
		view.setTag(callTag);
		view.setOnClickListener(this);
		// DetailHandler has no case for msgPhone, so it goes to Handler.handleMessage.
		messageHandler.sendEmptyMessage(msgPhone);
	}

	// 显示邮箱
	private void showEmail() {
		View view = findViewById(ViewIds.mc_email);
		// Null or empty email hides the whole row instead of showing an empty value.
		if (TextUtils.isEmpty(email)) {
			view.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) view.findViewById(ViewIds.mcdetail_tv_key);
			TextView value = (TextView) view.findViewById(ViewIds.mcdetail_tv_value);

			key.setText(StringRes.contact_youxiang);
			value.setText(email);
		}
	}

	// 显示部门
	private void showDepartment() {
		View view = findViewById(ViewIds.mc_dep);
		if (TextUtils.isEmpty(department)) {
			view.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) view.findViewById(ViewIds.mcdetail_tv_key);
			TextView value = (TextView) view.findViewById(ViewIds.mcdetail_tv_value);
			View iv = findViewById(ViewIds.mcdetail_iv);

			key.setText(StringRes.contact_department);
			value.setText(department);
			iv.setBackgroundResource(DrawableIds.contact4_03);

			view.setTag(departmentTag);
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Every view given this listener carries an Integer tag, so the unboxing here has a value
		// to work on.
		switch ((Integer) v.getTag()) {
		case callTag:// 拔打电话
			// Posted rather than run, so the count is saved after onClick returns, once dialPhone
			// has been called.
			this.messageHandler.post(saveTask);
			// Spaces added in onCreate are stripped for dialing, so 138 1234 5678 becomes
			// 13812345678.
			this.dialPhone(this.phone.replaceAll(" ", ""));
			break;
		case moreTag:// 更多操作
			this.messageHandler.sendEmptyMessage(msgSave);
			break;
		case backTag:
			this.finish();
			break;
		default:
			break;
		}
	}

}
