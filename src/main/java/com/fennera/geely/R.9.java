package com.fennera.geely;

public final class R {
	public static final class styleable {
		public static int Android_android_textColor = 3;
		public static int Android_android_textColorHighlight = 4;
		public static int Android_android_textColorHint = 5;
		public static int Android_android_textColorLink = 6;
		public static int Android_android_textSize = 0;
		public static int Android_android_textStyle = 2;
		public static int Android_android_typeface = 1;
		public static int AsyncImageView_defaultSrc = 0;
		public static int AsyncImageView_inDensity = 1;
		public static int AsyncImageView_url = 2;
		public static int CircleImageView_background_color = 0;
		public static int CircleImageView_border_color = 1;
		public static int CircleImageView_border_width = 2;
		public static int CircleImageView_rStrokeColor = 3;
		public static int CircleImageView_rStrokeWidth = 4;
		public static int CircleNetworkImageView_cn_background_color = 0;
		public static int CircleNetworkImageView_cn_border_color = 1;
		public static int CircleNetworkImageView_cn_border_width = 2;
		public static int CircleProgress_centered = 0;
		public static int CircleProgress_clipPadding = 1;
		public static int CircleProgress_fadeDelay = 2;
		public static int CircleProgress_fadeLength = 3;
		public static int CircleProgress_fades = 4;
		public static int CircleProgress_fillColor = 5;
		public static int CircleProgress_footerColor = 6;
		public static int CircleProgress_footerIndicatorHeight = 7;
		public static int CircleProgress_footerIndicatorStyle = 8;
		public static int CircleProgress_footerIndicatorUnderlinePadding = 9;
		public static int CircleProgress_footerLineHeight = 10;
		public static int CircleProgress_footerPadding = 11;
		public static int CircleProgress_gapWidth = 12;
		public static int CircleProgress_internalLayout = 13;
		public static int CircleProgress_internalMaxHeight = 14;
		public static int CircleProgress_internalMaxWidth = 15;
		public static int CircleProgress_internalMinHeight = 16;
		public static int CircleProgress_internalMinWidth = 17;
		public static int CircleProgress_linePosition = 18;
		public static int CircleProgress_lineWidth = 19;
		public static int CircleProgress_numberPickerStyle = 20;
		public static int CircleProgress_pageColor = 21;
		public static int CircleProgress_radius = 22;
		public static int CircleProgress_selectedBold = 23;
		public static int CircleProgress_selectedColor = 24;
		public static int CircleProgress_selectionDivider = 25;
		public static int CircleProgress_selectionDividerHeight = 26;
		public static int CircleProgress_selectionDividersDistance = 27;
		public static int CircleProgress_snap = 28;
		public static int CircleProgress_solidColor = 29;
		public static int CircleProgress_strokeColor = 30;
		public static int CircleProgress_strokeWidth = 31;
		public static int CircleProgress_titlePadding = 32;
		public static int CircleProgress_topPadding = 33;
		public static int CircleProgress_unselectedColor = 34;
		public static int CircleProgress_virtualButtonPressedDrawable = 35;
		public static int CircleProgress_vpiCirclePageIndicatorStyle = 36;
		public static int CircleProgress_vpiIconPageIndicatorStyle = 37;
		public static int CircleProgress_vpiLinePageIndicatorStyle = 38;
		public static int CircleProgress_vpiTabPageIndicatorStyle = 39;
		public static int CircleProgress_vpiTitlePageIndicatorStyle = 40;
		public static int CircleProgress_vpiUnderlinePageIndicatorStyle = 41;
		public static int CircleProgressView_cpv_backgroundColor = 0;
		public static int CircleProgressView_cpv_progressColor = 1;
		public static int CircleProgressView_cpv_progressWidth = 2;
		public static int CircleFlowIndicator_activeColor = 0;
		public static int CircleFlowIndicator_activeRadius = 1;
		public static int CircleFlowIndicator_activeType = 2;
		public static int CircleFlowIndicator_circleSeparation = 3;
		public static int CircleFlowIndicator_fadeOut = 4;
		public static int CircleFlowIndicator_inactiveColor = 5;
		public static int CircleFlowIndicator_inactiveType = 6;
		public static int CircleFlowIndicator_vfcentered = 7;
		public static int CircleFlowIndicator_vfradius = 8;
		public static int CropImageView_aspectRatioX = 0;
		public static int CropImageView_aspectRatioY = 1;
		public static int CropImageView_fixAspectRatio = 2;
		public static int CropImageView_guidelines = 3;
		public static int ConfigTableView_tableName = 5;
		public static int ConfigTableView_tableNameColor = 6;
		public static int ConfigTableView_tableNameSize = 7;
		public static int ConfigTableView_tableText = 10;
		public static int ConfigTableView_tableTextColor = 11;
		public static int ConfigTableView_tableTextSize = 13;
		public static int ConfigTableView_tableLineColor = 3;
		public static int ConfigTableView_tableLineSize = 4;
		public static int ConfigTableView_tableHint = 0;
		public static int ConfigTableView_tableHintColor = 1;
		public static int ConfigTableView_tableHintSize = 2;
		public static int ConfigTableView_tableSwitchFullarea = 8;
		public static int ConfigTableView_tableSwitchStatus = 9;
		public static int ConfigTableView_tableType = 14;
		public static int ConfigTableView_tableTextIcon = 12;
		public static int Emojicon_emojiconSize = 0;
		public static int CofingTableGroup_groupLineColor = 0;
		public static int CofingTableGroup_groupLineSize = 1;
		public static int CofingTableGroup_groupName = 2;
		public static int CofingTableGroup_groupNameColor = 3;
		public static int CofingTableGroup_groupNameHeight = 4;
		public static int CofingTableGroup_groupNameSize = 5;
		public static int EffectiveShapeView_decorations_direction = 0;
		public static int EffectiveShapeView_decorations_src = 1;
		public static int EffectiveShapeView_radius_x = 2;
		public static int EffectiveShapeView_radius_y = 3;
		public static int EffectiveShapeView_shape = 4;
		public static int EffectiveShapeView_sides = 5;
		public static int PagerSlidingTabStrip_pstsDividerColor = 0;
		public static int PagerSlidingTabStrip_pstsDividerPadding = 1;
		public static int PagerSlidingTabStrip_pstsIndicatorColor = 2;
		public static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static int PagerSlidingTabStrip_pstsOrientationHor = 4;
		public static int PagerSlidingTabStrip_pstsScrollOffset = 5;
		public static int PagerSlidingTabStrip_pstsShouldExpand = 6;
		public static int PagerSlidingTabStrip_pstsTabBackground = 7;
		public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;
		public static int PagerSlidingTabStrip_pstsTextAllCaps = 9;
		public static int PagerSlidingTabStrip_pstsUnderlineColor = 10;
		public static int PagerSlidingTabStrip_pstsUnderlineHeight = 11;
		public static int ProgressWheel_barColor = 0;
		public static int ProgressWheel_barLength = 1;
		public static int ProgressWheel_barWidth = 2;
		public static int ProgressWheel_circleColor = 3;
		public static int ProgressWheel_circleradius = 4;
		public static int ProgressWheel_contourColor = 5;
		public static int ProgressWheel_contourSize = 6;
		public static int ProgressWheel_delayMillis = 7;
		public static int ProgressWheel_rimColor = 8;
		public static int ProgressWheel_rimWidth = 9;
		public static int ProgressWheel_spinSpeed = 10;
		public static int ProgressWheel_text = 11;
		public static int ProgressWheel_textColor = 12;
		public static int ProgressWheel_textSize = 13;
		public static int VLoadStatusView_status = 0;
		public static int angleview_bgColor = 0;
		public static int DownPlaybackSeekBar_backgroundProgressColor = 0;
		public static int DownPlaybackSeekBar_coverGFileProgressColor = 1;
		public static int DownPlaybackSeekBar_coverGFileSecondaryProgressColor = 2;
		public static int DownPlaybackSeekBar_coverSFileProgressColor = 3;
		public static int DownPlaybackSeekBar_coverSFileSecondaryProgressColor = 4;
		public static int DownPlaybackSeekBar_gFileProgressColor = 5;
		public static int DownPlaybackSeekBar_max = 6;
		public static int DownPlaybackSeekBar_progress = 7;
		public static int DownPlaybackSeekBar_progressColor = 8;
		public static int DownPlaybackSeekBar_progressMode = 9;
		public static int DownPlaybackSeekBar_progressRoundCorner = 10;
		public static int DownPlaybackSeekBar_sFileProgressColor = 11;
		public static int DownPlaybackSeekBar_secondaryProgress = 12;
		public static int DownPlaybackSeekBar_secondaryProgressColor = 13;
		public static int DriveScoreCircleProgress_circle_stroke_width = 0;
		public static int DriveScoreCircleProgress_description_text = 1;
		public static int DriveScoreCircleProgress_description_text_color = 2;
		public static int DriveScoreCircleProgress_description_text_margin_bottom = 3;
		public static int DriveScoreCircleProgress_description_text_size = 4;
		public static int DriveScoreCircleProgress_first_circle_color = 5;
		public static int DriveScoreCircleProgress_score = 6;
		public static int DriveScoreCircleProgress_score_text_color = 7;
		public static int DriveScoreCircleProgress_score_text_margin_bottom = 8;
		public static int DriveScoreCircleProgress_score_text_size = 9;
		public static int DriveScoreCircleProgress_second_circle_color = 10;
		public static int DriveScoreCircleProgress_third_circle_color = 11;
		public static int DeviceStoragePieChartView_imageSize = 0;
		public static int DeviceStoragePieChartView_imageSpaceColor = 1;
		public static int DeviceStoragePieChartView_residualSpaceColor = 2;
		public static int DeviceStoragePieChartView_videoSize = 3;
		public static int DeviceStoragePieChartView_videoSpaceColor = 4;
		public static int AppStoragePieChartView_appCacheSize = 0;
		public static int AppStoragePieChartView_appCacheSpaceColor = 1;
		public static int AppStoragePieChartView_appSize = 2;
		public static int AppStoragePieChartView_appSpaceColor = 3;
		public static int AppStoragePieChartView_otherSize = 4;
		public static int AppStoragePieChartView_otherSpaceColor = 5;
		public static int AppStoragePieChartView_residualColor = 6;
		public static int SwitchItemView_sivDes = 0;
		public static int SwitchItemView_sivDesTextSize = 1;
		public static int SwitchItemView_sivIsOn = 2;
		public static int SwitchItemView_sivTitle = 3;
		public static int SwitchItemView_sivTitleTextSize = 4;
		public static int CircleCompletedView_tasksCompletedCircleColor = 0;
		public static int CircleCompletedView_tasksCompletedRadius = 1;
		public static int CircleCompletedView_tasksCompletedringColor = 2;
		public static int CircleCompletedView_tasksCompletedstrokeWidth = 3;
		public static int CircleCompletedView_tasksCompletedtextSize = 4;
		public static int CircleCompletedView_tasksCompletedtipSize = 5;
		public static int SwitchPreference_disableDependentsState = 0;
		public static int SwitchPreference_summaryOff = 1;
		public static int SwitchPreference_summaryOn = 2;
		public static int SwitchPreference_switchTextOff = 3;
		public static int SwitchPreference_switchTextOn = 4;
		public static int Switch_switchMinWidth = 0;
		public static int Switch_switchPadding = 1;
		public static int Switch_switchTextAppearance = 2;
		public static int Switch_textOff = 3;
		public static int Switch_textOn = 4;
		public static int Switch_thumb = 5;
		public static int Switch_thumbTextPadding = 6;
		public static int Switch_track = 7;
		public static int Theme_switchPreferenceStyle = 0;
		public static int Theme_switchStyle = 1;
		public static int HealthStatusView_healthview_bgColor = 0;
		public static int HealthStatusView_healthview_progressColor = 1;
		public static int DriveScoreView_count = 0;
		public static int DriveScoreView_drivePointSize = 1;
		public static int DriveScoreView_driveScore = 2;
		public static int DriveScoreView_driveScoreColor = 3;
		public static int DriveScoreView_driveScoreMax = 4;
		public static int DriveScoreView_driveScoreTextColor = 5;
		public static int DriveScoreView_driveScoreTextSize = 6;
		public static int DriveScoreView_driveScoreTitleTextColor = 7;
		public static int DriveScoreView_driveScoreTitleTextSize = 8;
		public static int DriveScoreView_unDriveScoreColor = 9;
		public static int SideBarList_textcolor = 0;
		public static int SideBarList_textpresscolor = 1;
		public static int SideBarList_textsize = 2;
		public static int SwitchButton_kswAnimationDuration = 0;
		public static int SwitchButton_kswBackColor = 1;
		public static int SwitchButton_kswBackDrawable = 2;
		public static int SwitchButton_kswBackRadius = 3;
		public static int SwitchButton_kswFadeBack = 4;
		public static int SwitchButton_kswTextAdjust = 5;
		public static int SwitchButton_kswTextExtra = 6;
		public static int SwitchButton_kswTextOff = 7;
		public static int SwitchButton_kswTextOn = 8;
		public static int SwitchButton_kswTextThumbInset = 9;
		public static int SwitchButton_kswThumbColor = 10;
		public static int SwitchButton_kswThumbDrawable = 11;
		public static int SwitchButton_kswThumbHeight = 12;
		public static int SwitchButton_kswThumbMargin = 13;
		public static int SwitchButton_kswThumbMarginBottom = 14;
		public static int SwitchButton_kswThumbMarginLeft = 15;
		public static int SwitchButton_kswThumbMarginRight = 16;
		public static int SwitchButton_kswThumbMarginTop = 17;
		public static int SwitchButton_kswThumbRadius = 18;
		public static int SwitchButton_kswThumbRangeRatio = 19;
		public static int SwitchButton_kswThumbWidth = 20;
		public static int SwitchButton_kswTintColor = 21;
		public static int PullToRefresh_ptrAdapterViewBackground = 0;
		public static int PullToRefresh_ptrAnimationStyle = 1;
		public static int PullToRefresh_ptrDrawable = 2;
		public static int PullToRefresh_ptrDrawableBottom = 3;
		public static int PullToRefresh_ptrDrawableEnd = 4;
		public static int PullToRefresh_ptrDrawableStart = 5;
		public static int PullToRefresh_ptrDrawableTop = 6;
		public static int PullToRefresh_ptrHeaderBackground = 7;
		public static int PullToRefresh_ptrHeaderSubTextColor = 8;
		public static int PullToRefresh_ptrHeaderTextAppearance = 9;
		public static int PullToRefresh_ptrHeaderTextColor = 10;
		public static int PullToRefresh_ptrListViewExtrasEnabled = 11;
		public static int PullToRefresh_ptrMode = 12;
		public static int PullToRefresh_ptrOverScroll = 13;
		public static int PullToRefresh_ptrRefreshableViewBackground = 14;
		public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
		public static int PullToRefresh_ptrShowIndicator = 17;
		public static int PullToRefresh_ptrSubHeaderTextAppearance = 18;
		public static int RoundProgressBar_progressTextColor = 0;
		public static int RoundProgressBar_progressTextSize = 1;
		public static int RoundProgressBar_roundColor = 2;
		public static int RoundProgressBar_roundProgressColor = 3;
		public static int RoundProgressBar_roundProgressMax = 4;
		public static int RoundProgressBar_roundProgressWidth = 5;
		public static int RoundProgressBar_style = 6;
		public static int RoundProgressBar_textIsDisplayable = 7;
		public static int RoundAngleImageView_roundHeight = 0;
		public static int RoundAngleImageView_roundWidth = 1;
		public static int SimpleLineChartAttrs_line_distan = 0;
		public static int SimpleLineChartAttrs_line_num = 1;
		public static int SimpleLineChartAttrs_margin_left = 2;
		public static int SimpleLineChartAttrs_margin_right = 3;
		public static int ViewFlow_sidebuffer = 0;
		public static int[] Android = new int[] {
				android.R.attr.textSize, 
				android.R.attr.typeface, 
				android.R.attr.textStyle, 
				android.R.attr.textColor, 
				android.R.attr.textColorHighlight, 
				android.R.attr.textColorHint, 
				android.R.attr.textColorLink, 
				};
		public static int[] AppStoragePieChartView = new int[] {
				2130968633, 
				2130968634, 
				2130968635, 
				2130968636, 
				2130969399, 
				2130969400, 
				2130969518, 
				};
		public static int[] AsyncImageView = new int[] {
				2130968918, 
				2130969116, 
				2130969847, 
				};
		public static int[] CircleCompletedView = new int[] {
				2130969691, 
				2130969692, 
				2130969693, 
				2130969694, 
				2130969695, 
				2130969696, 
				};
		public static int[] CircleFlowIndicator = new int[] {
				2130968616, 
				2130968617, 
				2130968618, 
				2130968787, 
				2130969009, 
				2130969117, 
				2130969118, 
				2130969853, 
				2130969854, 
				};
		public static int[] CircleImageView = new int[] {
				2130968665, 
				2130968691, 
				2130968692, 
				2130969496, 
				2130969497, 
				};
		public static int[] CircleNetworkImageView = new int[] {
				2130968811, 
				2130968812, 
				2130968813, 
				};
		public static int[] CircleProgress = new int[] {
				2130968749, 
				2130968798, 
				2130969007, 
				2130969008, 
				2130969010, 
				2130969016, 
				2130969052, 
				2130969053, 
				2130969054, 
				2130969055, 
				2130969056, 
				2130969057, 
				2130969063, 
				2130969128, 
				2130969129, 
				2130969130, 
				2130969131, 
				2130969132, 
				2130969269, 
				2130969271, 
				2130969390, 
				2130969411, 
				2130969502, 
				2130969553, 
				2130969554, 
				2130969555, 
				2130969556, 
				2130969557, 
				2130969592, 
				2130969593, 
				2130969624, 
				2130969625, 
				2130969786, 
				2130969797, 
				2130969845, 
				2130969862, 
				2130969865, 
				2130969866, 
				2130969867, 
				2130969868, 
				2130969869, 
				2130969870, 
				};
		public static int[] CircleProgressView = new int[] {
				2130968894, 
				2130968895, 
				2130968896, 
				};
		public static int[] CofingTableGroup = new int[] {
				2130969066, 
				2130969067, 
				2130969068, 
				2130969069, 
				2130969070, 
				2130969071, 
				};
		public static int[] ConfigTableView = new int[] {
				2130969675, 
				2130969676, 
				2130969677, 
				2130969678, 
				2130969679, 
				2130969680, 
				2130969681, 
				2130969682, 
				2130969683, 
				2130969684, 
				2130969685, 
				2130969686, 
				2130969687, 
				2130969688, 
				2130969689, 
				};
		public static int[] CropImageView = new int[] {
				2130968641, 
				2130968642, 
				2130969019, 
				2130969073, 
				};
		public static int[] DeviceStoragePieChartView = new int[] {
				2130969113, 
				2130969114, 
				2130969519, 
				2130969855, 
				2130969856, 
				};
		public static int[] DownPlaybackSeekBar = new int[] {
				2130968660, 
				2130968890, 
				2130968891, 
				2130968892, 
				2130968893, 
				2130969061, 
				2130969325, 
				2130969443, 
				2130969446, 
				2130969447, 
				2130969448, 
				2130969533, 
				2130969548, 
				2130969549, 
				};
		public static int[] DriveScoreCircleProgress = new int[] {
				2130968788, 
				2130968924, 
				2130968925, 
				2130968926, 
				2130968927, 
				2130969018, 
				2130969537, 
				2130969538, 
				2130969539, 
				2130969540, 
				2130969547, 
				2130969756, 
				};
		public static int[] DriveScoreView = new int[] {
				2130968883, 
				2130968951, 
				2130968952, 
				2130968953, 
				2130968954, 
				2130968955, 
				2130968956, 
				2130968957, 
				2130968958, 
				2130969844, 
				};
		public static int[] EffectiveShapeView = new int[] {
				2130968914, 
				2130968915, 
				2130969503, 
				2130969504, 
				2130969561, 
				2130969578, 
				};
		public static int[] Emojicon = new int[] {
				2130968969, 
				};
		public static int[] HealthStatusView = new int[] {
				2130969077, 
				2130969078, 
				};
		public static int[] PagerSlidingTabStrip = new int[] {
				2130969451, 
				2130969452, 
				2130969453, 
				2130969454, 
				2130969455, 
				2130969456, 
				2130969457, 
				2130969458, 
				2130969459, 
				2130969460, 
				2130969461, 
				2130969462, 
				};
		public static int[] ProgressWheel = new int[] {
				2130968669, 
				2130968670, 
				2130968671, 
				2130968784, 
				2130968789, 
				2130968867, 
				2130968868, 
				2130968920, 
				2130969521, 
				2130969522, 
				2130969596, 
				2130969700, 
				2130969729, 
				2130969744, 
				};
		public static int[] PullToRefresh = new int[] {
				2130969463, 
				2130969464, 
				2130969465, 
				2130969466, 
				2130969467, 
				2130969468, 
				2130969469, 
				2130969470, 
				2130969471, 
				2130969472, 
				2130969473, 
				2130969474, 
				2130969475, 
				2130969476, 
				2130969477, 
				2130969478, 
				2130969479, 
				2130969480, 
				2130969481, 
				};
		public static int[] RoundAngleImageView = new int[] {
				2130969527, 
				2130969532, 
				};
		public static int[] RoundProgressBar = new int[] {
				2130969449, 
				2130969450, 
				2130969526, 
				2130969529, 
				2130969530, 
				2130969531, 
				2130969626, 
				2130969736, 
				};
		public static int[] SideBarList = new int[] {
				2130969746, 
				2130969747, 
				2130969748, 
				};
		public static int[] SimpleLineChartAttrs = new int[] {
				2130969272, 
				2130969273, 
				2130969295, 
				2130969296, 
				};
		public static int[] Switch = new int[] {
				2130969641, 
				2130969642, 
				2130969645, 
				2130969738, 
				2130969739, 
				2130969757, 
				2130969763, 
				2130969801, 
				};
		public static int[] SwitchButton = new int[] {
				2130969162, 
				2130969163, 
				2130969164, 
				2130969165, 
				2130969166, 
				2130969167, 
				2130969168, 
				2130969169, 
				2130969170, 
				2130969171, 
				2130969172, 
				2130969173, 
				2130969174, 
				2130969175, 
				2130969176, 
				2130969177, 
				2130969178, 
				2130969179, 
				2130969180, 
				2130969181, 
				2130969182, 
				2130969183, 
				};
		public static int[] SwitchItemView = new int[] {
				2130969582, 
				2130969583, 
				2130969584, 
				2130969585, 
				2130969586, 
				};
		public static int[] SwitchPreference = new int[] {
				2130968931, 
				2130969638, 
				2130969639, 
				2130969646, 
				2130969647, 
				};
		public static int[] Theme = new int[] {
				2130969643, 
				2130969644, 
				};
		public static int[] VLoadStatusView = new int[] {
				2130969620, 
				};
		public static int[] ViewFlow = new int[] {
				2130969577, 
				};
		public static int[] angleview = new int[] {
				2130968686, 
				};

		private styleable() {
		}
	}
	public static final class xml {
		public static int errcode_string_de_de = 2131886081;
		public static int errcode_string_en_us = 2131886082;
		public static int errcode_string_es_es = 2131886083;
		public static int errcode_string_fr_fr = 2131886084;
		public static int errcode_string_it_it = 2131886085;
		public static int errcode_string_ko_kr = 2131886086;
		public static int errcode_string_pt_pt = 2131886087;
		public static int errcode_string_ru_ru = 2131886088;
		public static int errcode_string_zh_cn = 2131886089;
		public static int errcode_string_zh_tw = 2131886090;
		public static int file_paths = 2131886091;

		private xml() {
		}
	}
}
