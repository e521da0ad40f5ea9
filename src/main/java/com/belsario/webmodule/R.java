package com.belsario.webmodule;

/**
 * R文件，对应于res文件夹下的xml文件。
 */
public final class R {

	// 文件下载进度条
	public static final String Dialog_Progress = "Dialog_Progress";
	
	// 通用dialog，有取消，有确定
	public static final String style_dialog_ok = "style_dialog_ok";
	
	// 通用无文字dialog
	public static final String style_dialog_nobutton = "style_dialog_nobutton";
	
	// 下载提示的dialog
	public static final String style_update_dialog = "style_update_dialog";
	
	// 清除缓存是的dialog
	public static final String style_dialog = "style_dialog";
	
	// 全屏
	public static final String Dialog_Fullscreen = "Dialog_Fullscreen";
	
	// 没有logo
	public static final String Dialog_NoLogo = "Dialog_NoLogo";
	
	// 进入登录选项的dialog模式
	public static final String dialogWindowAnim = "dialogWindowAnim";
	// 个人信息修改dialog
	public static final String personalInfoDialog = "personalInfoDialog";
	
	// 邮件编辑框
	public static final String style_email_edit_text = "style_email_edit_text";
	
	// 基本样式
	public static final String style_my_base_dialog = "style_my_base_dialog";
	
	// 日报中所用到的样式
	public static final String style_dialog_text_msg_view_base = "style_dialog_text_msg_view_base";
	// 日历组件里所用
	public static final String style_dialog_text_msg_view_base2 = "style_dialog_text_msg_view_base2";
	
	// 邮件发送中编辑邮件的时间选择的dialog
	public static final String MyDateTimeDialog = "MyDateTimeDialog";
	
	
	// loading动画的样式
	public static final String ProgressHUD = "ProgressHUD";
	
	// 更多右侧的帮助样式
	public static final String dialog_more_listitem= "dialog_more_listitem";
	
	// 自写的更新dialog
	public static final String my_updata_dialog_lauout = "my_updata_dialog_lauout";
	
	// banner循环view的指示view
	public static final String style_cycleviewpager_indicator = "style_cycleviewpager_indicator";
	
	//自定义banner循环view
	public static final String style_CycleViewPager = "style_CycleViewPager";
	
	public final static class string {
		/** 应用名称*/
		public static final int app_name=0x7f060000;
		/** 网络错误，请检查网络设置之类的。*/
		public static final int error_result = 0x7f0600d2;
		/** 超时提示*/
		public static final int error_timeOut = 0x7f0600d3;
		/** 加载数据失败*/
		public static final int str_tv_get_data_err_text =  0x7f060070;
		/**普通列表加载数据数据中*/
		public static final int str_tv_loading_text = 0x7f060062;
		
		

		// 登录按钮
		public static final int 	str_btn_Login			=		0x7f060001;
		
		//顶部登录按钮
		public static final int 	str_btn_topLogin		=		0x7f060002;
		
		// 通用按钮
		public static final int 	str_btn_ok				=		0x7f060003;
		public static final int 	str_btn_cancel			=		0x7f060004;
		public static final int 	str_btn_unregister		=		0x7f060005;
		public static final int 	str_btn_update			=		0x7f060006;
		public static final int 	str_btn_setnetwork		=		0x7f060007;
		public static final int 	str_btn_send			=		0x7f060008;
		public static final int 	str_btn_save			=		0x7f060009;
		public static final int 	str_btn_back			=		0x7f06000a;
		public static final int 	str_btn_hide			=		0x7f06000b;
		public static final int 	str_bt_login_out		=		0x7f060010;
		public static final int 	str_btn_close			=		0x7f060102;
		public static final int 	str_btn_login_text		=		0x7f06012e;
		
		//设置界面账号管理
		public static final int 	str_tv_accountmanager	=		0x7f060021;
		
		//设置界面反馈
		public static final int 	str_tv_opinionfeedback	=		0x7f060022;
		
		//设置界面新版本检查
		public static final int 	str_tv_newversionscheck	=		0x7f060023;
		
		//设置界面清除缓存
		public static final int 	str_tv_delete_cache	=		0x7f060024;
		
		//设置界面关于
		public static final int 	str_tv_about	=		0x7f060025;
		
		//设置界面帮助
		public static final int 	str_tv_help	=		0x7f060026;
		
		//弹出退出菜单界面提示退出
		public static final int 	str_tv_exit_title	=		0x7f06002b;
		
		//退出提示框（弹出的是否退出界面）内容
		public static final int 	str_tv_exit_toast_content	=		0x7f06002c;
		
		
		//关于信息页面OA的ID、软件名称与版权
		public static final int		str_tv_aboutinfo_oa	=		0x7f0600d4;
		
		//关于信息页面JW信息
		public static final int		str_tv_aboutinfo_jw	=		0x7f0600d5;
		
		//用户信息界面标题
		public static final int		str_tv_userinfo_title	=		0x7f06002a;
		
		//用户信息界面所在部门
		public static final int		str_tv_userinfo_userdept	=		0x7f060028;
		
		//用户信息界面用户名
		public static final int		str_tv_userinfo_user_number	=		0x7f060029;
		
		/**
		 * 当设置界面与基本信息界面 5 个Item未登录时
		 */
		public static final int		str_tv_unlogin = 0x7f060020;
		
		/**
		 * 密碼
		 */
		public static final int		str_tv_pwd = 0x7f06001f;
		
		/**
		 * 校园风景
		 */
		public static final int		str_tv_schoolscenery = 0x7f06001d;
		
		/**
		 * 请登录后查看
		 */
		public static final int		str_tv_more_click_login = 0x7f060027;
		
		/**
		 * 当前用户
		 */
		public static final int		str_tv_username = 0x7f06001e;
		
		/**
		 * 「应用」tab标签名,首页APPTab标签名
		 */
		public static final int		str_tv_app = 0x7f060015;
		
		// 钱包统计显示
		public static final int 	str_btn_semester	= 0x7f060012;
		public static final int 	str_btn_week		= 0x7f060011;
		public static final int 	str_btn_query		= 0x7f060013;
		
		/**
		 * 「首页」Tab标签名
		 */
		public static final int		str_tv_homepage = 0x7f060014;

		/**
		 * 「评论」tab标签名
		 */
		public static final int		str_tv_comment = 0x7f060016;

		/**
		 * 「更多」Tab标签名
		 */
		public static final int		str_tv_more = 0x7f060017;
		
		public static final int		str_tv_time = 0x7f060018;
		public static final int		str_tv_newslist = 0x7f06001a;
		public static final int		str_tv_ydbg = 0x7f06001c;
		
		// 工具栏，左更多
		public static final int 	str_btn_select		=		0x7f06000f;
		public static final int 	str_btn_search		=		0x7f06000e;
		
		// 工具栏，右设置
		public static final int 	str_btn_setting		=		0x7f06000d;
		public static final int 	str_btn_showdetail	=		0x7f06000c;
			
		/**
		 * 列表中如果没有内容，提示。
		 */
		public static final int str_tv_list_nodata_word = 0x7f060031;

		/**
		 * 首页tab标签点击图片之后的新鲜事/更多内容
		 */
		public static final int str_tv_homepage_moreword = 0x7f060032;

		/**
		 * 首页通知公告、我的日程字眼的更多字体大小
		 */
		public static final int str_tv_homepage_morewordsize = 0x7f060033;
		
		/**
		 * 邮件首页列表显示内容
		 */
		public static final int		str_tv_email = 0x7f060034;
		
		/**
		 * 邮件内容抄送
		 */
		public static final int str_tv_email_copyto = 0x7f060036;
		
		/**
		 * 邮件内容内部收件人
		 */
		public static final int str_tv_email_inner_recipients = 0x7f060035;
		
		/**
		 * 邮件内容发送者
		 */
		public static final int str_tv_email_sender = 0x7f060039;
		
		/**
		 * 邮件内容接收者
		 */
		public static final int str_tv_email_receiver = 0x7f060038;
		
		/**
		 * 邮件内容抄送人
		 */
		public static final int str_tv_email_cc = 0x7f06003a;
		
		/**
		 * 邮件内容主题
		 */
		public static final int str_tv_email_theme = 0x7f06003b;
		
		/**
		 * 接收时间
		 */
		public static final int str_tv_email_receive_time = 0x7f06003c;
		
		/**
		 * 邮件内容查看
		 */
		public static final int str_tv_email_content = 0x7f060037;
		
		// 邮件短信提醒选项
		public static final int str_cb_email_phone_sms = 0x7f06003d;
		public static final int str_cb_email_terrace_sms = 0x7f06003e;
		
		/**
		 * 邮件转发
		 */
		public static final int str_tv_email_transpond = 0x7f060042;
		
		/**
		 * 回复
		 */
		public static final int str_tv_email_reply = 0x7f060040;
		
		/**
		 * 回复全部
		 */
		public static final int str_tv_email_replyall = 0x7f060041;
		
		/**
		 * 收件人列表
		 */
		public static final int str_tv_email_receiverlist = 0x7f060043;
		
		public static final int str_tv_email_func = 0x7f060044;
		
		/**
		 * 删除
		 */
		public static final int str_tv_email_func_delete = 0x7f060045;
		
		/**全部删除*/
		public static final int str_tv_email_func_deleteAll = 0x7f060046;
		
		/**
		 * 新建
		 */
		public static final int str_tv_email_new = 0x7f06003f;
		
		/**
		 * 添加备注
		 */
		public static final int str_tv_email_func_remark = 0x7f060049;
		
		/**
		 * 取消
		 */
		public static final int str_tv_email_cancel = 0x7f06004b;
		
		/**
		 * 编辑
		 */
		public static final int str_tv_email_edit = 0x7f06004a;
		
		/**
		 * 收件箱
		 */
		public static final int str_tv_email_inbox = 0x7f06004c;
		
		/**
		 * 草箱
		 */
		public static final int str_tv_email_drafts = 0x7f06004d;
		
		/**
		 * 正在加载….  
		 */
		public static final int str_tv_email_loadingword = 0x7f06004f;
		
		/**
		 * 发件箱
		 */
		public static final int str_tv_email_send = 0x7f06004e;
		
		/**
		 * 选择收件人  
		 */
		public static final int str_tv_email_addreceiverlist = 0x7f060052;

		/**
		 * 加载更多  
		 */
		public static final int str_tv_email_loadword = 0x7f060050;
		
		/**
		 * 更多列表中没有任何内容
		 */
		public static final int		str_tv_no_list_data_text =		0x7f060051;
		
		/**
		 * 「会议审批」 名字
		 */
		public static final int		str_tv_meeting = 0x7f060053;
		
		/**
		 * 「所有会议」tab标签名
		 */
		public static final int		str_tv_meeting_allmeeting = 0x7f060055;
		
		/**
		 * 「我的会议」tab标签名
		 */
		public static final int		str_tv_meeting_mymeeting = 0x7f060054;
		
		public static final int		str_tv_schedule_myschedule = 0x7f06005a;
		
		// em 会议主界面
		public static final int		str_tv_meeting_date = 0x7f060056;
		public static final int		str_tv_meeting_personnel = 0x7f060057;
		public static final int		str_tv_meeting_place = 0x7f060058;
		public static final int		str_tv_meeting_manager = 0x7f060059;

		// em 无会议数据展示界面
		public static final int		str_tv_no_meetinglist_data_text = 0x7f06005b;
		
		public static final int 	str_tv_affairs_title			=		0x7f06005c;
		public static final int 	str_tv_affairs_type				=		0x7f06005d;
		public static final int 	str_tv_affairs_writer			=		0x7f06005e;
		public static final int 	str_tv_affairs_writer_date		=		0x7f06005f;
		public static final int 	str_tv_no_affairs_data_text		=		0x7f060061;
		public static final int 	str_tv_notice_release_dept			=		0x7f060060;
		public static final int 	str_tv_contactlist_title		=		0x7f060063;
		public static final int 	str_tv_contactdetail_mobilenum	=		0x7f060064;
		public static final int 	str_tv_contactdetail_shortnum	=		0x7f060065;
		public static final int 	str_tv_contactdetail_phonenum	=		0x7f060066;
		public static final int 	str_tv_contactdetail_department	=		0x7f060067;
		public static final int 	str_tv_contactdetail_workaddress	=		0x7f060068;
		public static final int 	str_tv_no_contact_data_text		=		0x7f060069;
		public static final int 	str_tv_no_notice_data_text		=		0x7f06006f;
		public static final int 	str_tv_notice_list_title	=		0x7f06006a;
		public static final int 	str_tv_notice_source		=		0x7f06006b;
		public static final int 	str_tv_notice_unknown		=		0x7f06006c;
		public static final int 	str_tv_notice_uncontent		=		0x7f06006d;
		public static final int 	str_tv_notice_istop			=		0x7f06006e;
		public static final int 	str_tv_pull_to_refresh_pull_label			=		0x7f060072;
		public static final int 	str_tv_get_data_err_clickrefresh_text		=		0x7f06007e;
		public static final int 	str_tv_pull_to_refresh_release_label		=		0x7f060073;
		public static final int 	str_tv_pull_to_refresh_refreshing_label		=		0x7f060074;
		public static final int 	str_tv_pull_to_refresh_tap_label			=		0x7f060075;
		public static final int 	str_tv_no_data_text			=		0x7f060071;
		public static final int 	str_tv_schedule_list		=		0x7f060076;
		public static final int 	str_tv_schedule_list_title	=		0x7f060077;
		public static final int 	str_tv_schedule_edit_title	=		0x7f060078;
		public static final int 	str_tv_schedule_edit_theme	=		0x7f060079;
		public static final int 	str_tv_schedule_edit_date	=		0x7f06007a;
		public static final int 	str_tv_schedule_edit_start_time	=		0x7f06007b;
		public static final int 	str_tv_schedule_detail_start_time	=		0x7f06007c;
		public static final int 	str_tv_schedule_detail_end_time	=		0x7f06007d;
		public static final int 	str_tv_no_schedule_data_text	=		0x7f06007f;
		public static final int 	str_tv_student_privateInfo	=		0x7f060080;
		public static final int 	str_tv_student_schoolRoll	=		0x7f060081;
		public static final int 	str_tv_studentInfo	=		0x7f060082;
		public static final int 	str_tv_student_IDCard	=		0x7f060083;
		public static final int 	str_tv_student_IDCard_	=		0x7f060084;
		public static final int 	str_tv_student_shenglve	=		0x7f060085;
		public static final int 	str_tv_student_colon=		0x7f060086;
		public static final int 	str_tv_student_name	=		0x7f060087;
		public static final int 	str_tv_student_namePY=		0x7f060088;
		public static final int 	str_tv_scoreinquiry_title=		0x7f060089;
		public static final int 	str_tv_scoreinquiry_search_hint=		0x7f06008a;
		public static final int 	str_tv_scoreinquiry_search_name=		0x7f06008b;
		public static final int 	str_tv_scoreinquiry_search_creditHour=		0x7f06008c;
		public static final int 	str_tv_scoreinquiry_search_xnStr=		0x7f06008d;
		public static final int 	str_tv_scoreinquiry_search_xqStr=		0x7f06008e;
		public static final int 	str_tv_coursetask_title=		0x7f06008f;
		public static final int 	str_tv_coursetask_search=		0x7f060090;
		public static final int 	str_tv_coursetask_search_wrod=		0x7f060091;
		public static final int 	str_tv_coursetask_detail=		0x7f060092;
		public static final int 	str_tv_no_coursetask_data_text=		0x7f060093;
		public static final int 	str_tv_examarrange_title	=		0x7f060094;
		public static final int 	str_tv_examarrange_time		=		0x7f060095;
		public static final int 	str_tv_examarrange_place	=		0x7f060096;
		public static final int 	str_tv_examarrange_seatNum	=		0x7f060097;
		public static final int		str_tv_curriculum_name = 0x7f060098;// 课程名称
		public static final int		str_tv_curriculum_number = 0x7f060099;// 选课课号
		public static final int		str_tv_curriculum_teacher = 0x7f06009a;
		public static final int		str_tv_curriculum_character = 0x7f06009b;// 课程性质
		public static final int		str_tv_curriculum_credit = 0x7f06009c;// 学分
		public static final int		str_tv_no_syllabus_data_text = 0x7f06009d;// 无课程学习表格数据展示
		public static final int		str_tv_no_syllabus_listdata_text = 0x7f06009e;// 无课程列表信息时展示
		public static final int		str_tv_classroom_text = 0x7f06009f;
		public static final int 	str_tv_which_week = 0x7f0600a0;
		public static final int 	str_tv_pull_list_refresh = 0x7f0600a1;
		public static final int 	str_tv_last_update = 0x7f0600a2;
		
		// 输入框提示
		public static final int 	str_et_login_username_hint = 0x7f0600a3;
		public static final int 	str_et_login_password_hint = 0x7f0600a4;
		public static final int 	str_et_email_theme_hint = 0x7f0600a5;
		public static final int 	str_et_email_content_hint = 0x7f0600a6;
		public static final int 	str_et_login_nousername_hint = 0x7f0600a7;
		public static final int 	str_et_logining = 0x7f0600a8;
		public static final int 	str_et_schedule_theme_hint = 0x7f0600a9;
		public static final int 	str_tv_no_email_data_text = 0x7f0600aa;
		
		// 邮件附件类型
		public static final int 	str_email_atts_html = 0x7f0600d6;
		public static final int 	str_email_atts_jpg = 0x7f0600d7;
		public static final int 	str_email_atts_jpeg = 0x7f0600d8;
		public static final int 	str_email_atts_pdf = 0x7f0600d9;
		public static final int 	str_email_atts_psd = 0x7f0600da;
		public static final int 	str_email_atts_rar = 0x7f0600db;
		public static final int 	str_email_atts_rtf = 0x7f0600dc;
		public static final int 	str_email_atts_tif = 0x7f0600dd;
		public static final int 	str_email_atts_tiff = 0x7f0600de;
		public static final int 	str_email_atts_txt = 0x7f0600df;
		public static final int 	str_email_atts_excel = 0x7f0600e0;
		public static final int 	str_email_atts_word = 0x7f0600e1;
		public static final int 	str_email_atts_ppt = 0x7f0600e2;
		public static final int 	str_email_atts_excelx = 0x7f0600e3;
		public static final int 	str_email_atts_wordx = 0x7f0600e4;
		public static final int 	str_email_atts_pptx = 0x7f0600e5;
		
		public static final int 	str_tv_book = 0x7f0600e6;
		public static final int 	str_tv_book_title = 0x7f0600e7;
		public static final int 	str_tv_book_booklistheader = 0x7f0600e8;
		public static final int 	str_tv_book_empty_record = 0x7f0600e9;
		public static final int 	str_tv_book_getrecord_fail = 0x7f0600ea;
		public static final int 	str_tv_classroom = 0x7f0600eb;
		public static final int 	str_tv_classroom1 = 0x7f0600ec;
		public static final int 	str_tv_classroom_query_date = 0x7f0600ed;
		public static final int 	str_tv_classroom_query_time = 0x7f0600ee;
		public static final int 	str_tv_classroom_query_id = 0x7f0600ef;
		public static final int 	str_tv_classroom_position = 0x7f0600f0;
		public static final int 	str_tv_classroom_type = 0x7f0600f1;
		public static final int 	str_tv_classroom_time_selection = 0x7f0600f2;
		public static final int 	str_tv_classroom_id_selection = 0x7f0600f3;
		public static final int 	str_tv_classroom_positon_selection = 0x7f0600f4;
		public static final int 	str_tv_classroom_type_selection = 0x7f0600f5;
		public static final int 	str_tv_netfee = 0x7f0600f6;
		public static final int 	str_tv_netfee_entersystem = 0x7f0600f7;
		public static final int 	str_tv_onecard = 0x7f0600f8;
		public static final int 	str_tv_onecard_balance_text = 0x7f0600f9;
		public static final int 	str_tv_onecard_rechargeable_text = 0x7f0600fa;
		public static final int 	str_tv_onecard_tips_date = 0x7f0600fb;
		public static final int 	str_tv_onecard_tips_detail = 0x7f0600fc;
		public static final int 	str_tv_salary = 0x7f0600fd;
		public static final int 	str_tv_finance_addamount = 0x7f0600fe;
		public static final int 	str_tv_finance_deductamount = 0x7f0600ff;
		public static final int 	str_tv_finance_faxamount = 0x7f060100;
		public static final int 	str_tv_finance_realamount = 0x7f060101;
		public static final int 	str_tv_download_file = 0x7f060103;
		public static final int 	app_email  = 0x7f060104;
		public static final int 	str_filedownlod_default_progress = 0x7f060105;
		public static final int 	hello_world     = 0x7f060106;
        public static final int 	menu_settings   = 0x7f060107;
        public static final int     scan_text       = 0x7f060108;
        public static final int 	_str_add = 0x7f06010c;// 更多界面添加三角
        public static final int 	contact_department  = 0x7f060109;// 通讯录中 系部
        public static final int     contact_more        = 0x7f06010a;// 通讯录中 更多
        public static final int 	contact_youxiang = 0x7f06010b;// 通讯录中 邮箱
        public static final int 	contact_add_follows = 0x7f06010e;// 通讯录中 关注
        public static final int 	contact_cancle_follows = 0x7f06010f;// 通讯录中 取消关注
        public static final int		contact_addtolocal     = 0x7f060110;// 添加到本地
        public static final int 	contact_personalzxing = 0x7f060111;// 二维码头部
        public static final int 	contact_key_name   = 0x7f060112;// 通信录名称
        public static final int 	contact_key_phone  = 0x7f060113;// 通信录电话
        public static final int		str_grxx 		   = 0x7f06010d;// 反馈中该班级
        public static final int 	str_btn_feedback_submit  = 0x7f060114;// 提交按钮
        
        // 设置与关于
        public static final int 	str_tv_software_version = 0x7f060117;
        public static final int 	str_tv_belsario_web_text = 0x7f060118;
        public static final int 	str_tv_belsario_web_address_text = 0x7f060119;
        public static final int 	str_tv_account = 0x7f06011a;
        public static final int 	str_tv_pwd_no_space = 0x7f06011b;
        public static final int 	str_tv_feedback = 0x7f06011c;
        public static final int 	str_tv_feedback_top_toast = 0x7f06011d;
        public static final int 	copyright = 0x7f06011e;
        
        // 消息推送与提醒
        public static final int 	str_tv_news_push = 0x7f06011f;
        public static final int 	str_tv_email_push = 0x7f060120;
        public static final int 	str_tv_exit_after_receive_msg = 0x7f060121;
        public static final int 	str_tv_msg_alert_type = 0x7f060122;
        public static final int 	str_tv_alert_sound = 0x7f060123;
        public static final int 	str_tv_alert_shake = 0x7f060124;
        public static final int 	str_tv_build_word = 0x7f060125;
        public static final int 	str_tv_oneweek_meeting = 0x7f060126;
        public static final int 	str_tv_more_notice = 0x7f060127;
        
        // 首页入口
        public static final int 	str_tv_my_portal = 0x7f060128;
        public static final int 	str_tv_message_center = 0x7f060129;
        public static final int 	str_tv_my_one_card = 0x7f06012a;
        public static final int 	str_tv_my_email = 0x7f06012b;
        public static final int 	str_tv_my_syllabus = 0x7f06012c;
        
        // 登录界面
        public static final int 	msg_login_explain_text = 0x7f06012d;
        public static final int 	str_tv_login_user_name_text = 0x7f06012f;
        public static final int 	str_tv_login_user_password_text = 0x7f060130;
        public static final int 	str_et_login_user_name_hint_text = 0x7f060131;
        public static final int 	str_et_login_user_password_hint_text = 0x7f060132;
        
		/**
		 * 学校介绍列表
		 */
		public static final int str_tv_schoolIntroduceList = 0x7f060019;
		// 最新的
		public static final int str_tv_newTitile = 0x7f06001b;
		/**
		 * 删除邮件提示框内容
		 */
		public static final int str_tv_mail_dialog_delete_content = 0x7f06002d;
		/**
		 * 删除全部邮件提示框内容
		 */
		public static final int str_tv_mail_dialog_deleteAll_content = 0x7f06002e;
		/**
		 * 删除日程提示框内容
		 */
		public static final int str_tv_mail_dialog_deleteSchedule_content = 0x7f06002f;
		/**
		 * 删除全部日程提示框内容
		 */
		public static final int str_tv_mail_dialog_deleteAllSchedule_content = 0x7f060030;
		

		/**
		 *  删除日程
		 */
		public static final int str_tv_schedule_func_delete = 0x7f060047;
		/**
		 *  删除全部日程
		 */
		public static final int str_tv_schedule_func_deleteAll = 0x7f060048;
		/**
		 * 暂无数据
		 */
		public static final int str_tv_common_no_data_text = 0x7f0600d1;
		
		/*新闻相关*/
		/**报时间的，前部*/
		public static final int str_news_time = 0x7f0600ae;
		/**报来源的，前部*/
		public static final int str_news_datasource = 0x7f0600af;
		/**报编辑的，前部*/
		public static final int str_edit = 0x7f0600ac;
		/**报文字的，*/
		public static final int str_word = 0x7f0600ab;
		/**省略号*/
		public static final int str_elide = 0x7f0600ad;
		/**如果没有数据了。*/
		public static final int str_tv_no_news_data_text = 0x7f0600b0;
		/**分割线*/
		public static final int str_line = 0x7f0600b1;
		/**一条新闻*/
		public static final int str_newsItem = 0x7f0600b2;
		/**一个新闻小节*/
		public static final int str_unit = 0x7f0600b3;
		/**学校资讯*/
		public static final int str_schoolnews = 0x7f0600b4;
		
		
		/**公司信息*/
		public static final int str_companyInfo = 0x7f0600b5;

		/**检查更新没有发现新版本*/
		public static final int msg_checkversionfail = 0x7f0600b7;
		/**是否退出应用程序*/
		public static final int msg_exitWord = 0x7f0600b8;
		/**无数据时的加载界面文字，告诉你正在加载数据*/
		public static final int msg_loadWord = 0x7f0600ba;
		/**正式的登陆文字*/
		public static final int msg_app_loginword = 0x7f0600b9;
		/**一个小时没有得到更新提示*/
		public static final int msg_notupdatetoast = 0x7f0600b6;
		/**网络错误*/
		public static final int msg_network_err = 0x7f0600bb;
		/**是否退出应用程序再次确认*/
		public static final int msg_againBackWord = 0x7f060133;
		/**
		 * 加载数据失败
		 */
		public static final int msg_laoding_data_err_text = 0x7f060134;
		/**
		 * 暂无消息
		 */
		public static final int msg_no_data_text = 0x7f060135;
		
		
		/*邮件相关*/
		/**发送前，邮件的主题太长*/
		public static final int msg_email_theme_long = 0x7f0600bf;
		/**请填写邮件主题*/
		public static final int msg_write_email_theme = 0x7f0600bd;
		/**添加邮件收件人*/
		public static final int msg_add_email_receiver = 0x7f0600be;
		/**正在保存*/
		public static final int msg_email_save = 0x7f0600bc;
		/**保存成功*/
		public static final int msg_email_save_succes = 0x7f0600c3;
		/**发送成功*/
		public static final int msg_email_send_succes = 0x7f0600c2;
		/**正在发送*/
		public static final int msg_email_issending = 0x7f0600c0;
		/**正在保存*/
		public static final int msg_email_issaveing = 0x7f0600c1;
		/**请登录后进行相关操作*/
		public static final int msg_login_error_text = 0x7f0600cd;
		public static final int str_prompt_progress = 0x7f060138;
		/**请等待....*/
		public static final int str_prompt_temp_use = 0x7f060139;
		/**上午好*/
		public static final int str_prompt_goodmorning = 0x7f06013a;
		/**下午好*/
		public static final int str_prompt_goodafternoon = 0x7f06013b;
		/**晚上好*/
		public static final int str_prompt_goodevening = 0x7f06013c;
		/**请登录后查看更多信息*/
		public static final int str_prompt_student = 0x7f06013d;
		/**请登录后查看更多*/
		public static final int str_prompt_teacher = 0x7f06013e;
		
		
		
		
		
		/*日程相关*/
		/**请填写日程主题*/
		public static final int msg_write_schedule_theme = 0x7f0600c5;
		/**日程的行程时间*/
		public static final int msg_write_schedule_date = 0x7f0600c6;
		/**日程的开始时间*/
		public static final int msg_write_schedule_start_time = 0x7f0600c7;
		/**日程的结束时间*/
		public static final int msg_write_schedule_end_time = 0x7f0600c8;
		/**保存成功*/
		public static final int msg_schedule_save_succes = 0x7f0600c4;
		/**正在保存*/
		public static final int msg_schedule_issaveing = 0x7f0600c9;
		/**日程的主题太长*/
		public static final int msg_schedule_theme_too_long = 0x7f0600ca;
		/**日程的结束时间早于开始时间*/
		public static final int msg_schedule_starttime_early_endtime = 0x7f0600cb;
		
		/*清除缓存相关*/
		/**是否删除缓存，提醒*/
		public static final int msg_is_delete_cache_data = 0x7f0600cc;
		/**正在清除缓存数据*/
		public static final int msg_cleaning_cache_data = 0x7f0600ce;
		/**清除缓存数据成功*/
		public static final int msg_clean_cache_data_sucess = 0x7f0600cf;
		/**清除缓存数据失败*/
		public static final int msg_clean_cache_data_fail = 0x7f0600d0;
		
		/**反馈中的选择按钮*/
		public static final int str_btn_teacher = 0x7f060116;
		/**反馈中的选择按钮*/
		public static final int str_btn_student = 0x7f060115;
		/**反馈提交成功*/
		public static final int str_newjw_feedback_commit_success = 0x7f060136;
		/**反馈内容为空*/
		public static final int str_newjw_feedback_string_empty = 0x7f060137;

	}
	
	/* android常用属性设置 */
	public static final class style {
		public static final int style_newsContent = 0x7f070011;
		public static final int AppBaseTheme = 0x7f070000;
		public static final int topbar_bg=0x7f070002;
		public static final int topbar_text=0x7f070003;
		public static final int style_loginText=0x7f070005;
		public static final int style_bottomText=0x7f070006;
		public static final int style_indexWord=0x7f070007;
		public static final int style_listItem=0x7f070008;
		public static final int style_homepageCount=0x7f070009;
		public static final int style_homepageUnit=0x7f07000a;
		public static final int Dialog_Fullscreen=0x7f07000b;
		public static final int dialogWindowAnim=0x7f07001f;
		/** 这个是界面中最大的标题样式。*/
		public static final int style_title = 0x7f07000e;
		/**列表中小时和明天的字体的样式。边的灰色字体的样式。*/
		public static final int style_listTimeAndContent = 0x7f07000d;
		/**邮件中带有gone的字体样式。*/
		public static final int style_email_edit_text = 0x7f070012;
		/**带颜色渐变的SearchListView的Item样式*/
		public static final int style_listTitle = 0x7f07000c;
		public static final int style_my_base_dialog = 0x7f070014;
		public static final int MyDialog = 0x7f070013;
		/**新闻列表的时间样式。*/
		public static final int style_newsTimeAndFrom = 0x7f070010;
		/**新闻列表标题的样式。*/
		public static final int style_newsTitle =0X7F07000F;
		public static final int style_loginEidt = 0x7f070004;
		
		public static final int AppTheme = 0x7f070001;
		/** 自写的PopupWindow的动画 */
		public static final int PopupAnimation = 0x7f070018;
		public static final int ProgressHUD =  0x7f07001c;
		public static final int MyDateTimeDialog = 0x7f070015;
		public static final int style_dialog_text_msg_view_base = 0x7f070016;
		public static final int style_update_dialog_text_msg_view = 0x7f070017;
		
		// 更多界面与邮件类型
		public static final int style_moreTextView = 0x7f070019;
		public static final int style_moreIco = 0x7f07001a;
		public static final int style_mailType = 0x7f07001b;
		public static final int style_moreItem = 0x7f07001d;
		public static final int style_moreItemRightIco = 0x7f07001e;
	}
	

	
	
}
