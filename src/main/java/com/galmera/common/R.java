package com.galmera.common;

public final class R {

    public static final class anim {
        public static final int appeared = 2130968577;
        public static final int footer_disappeared = 2130968578;
        public static final int s_in_from_bottom = 2130968582;
        public static final int s_in_from_top = 2130968583;
        public static final int s_out_to_bottom = 2130968584;
        public static final int s_out_to_top = 2130968585;
    }

    public static final class attr {
        public static final int cropImageStyle = 2130771972;
        public static final int highlightColor = 2130771973;
        public static final int showThirds = 2130771974;
        public static final int showCircle = 2130771975;
        public static final int showHandles = 2130771976;
        public static final int ptrRefreshableViewBackground = 2130771977;
        public static final int ptrHeaderBackground = 2130771978;
        public static final int ptrHeaderTextColor = 2130771979;
        public static final int ptrHeaderSubTextColor = 2130771980;
        public static final int ptrMode = 2130771981;
        public static final int ptrShowIndicator = 2130771982;
        public static final int ptrDrawable = 2130771983;
        public static final int ptrDrawableStart = 2130771984;
        public static final int ptrDrawableEnd = 2130771985;
        public static final int ptrOverScroll = 2130771986;
        public static final int ptrHeaderTextAppearance = 2130771987;
        public static final int ptrSubHeaderTextAppearance = 2130771988;
        public static final int ptrAnimationStyle = 2130771989;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771990;
        public static final int ptrListViewExtrasEnabled = 2130771991;
        public static final int ptrRotateDrawableWhilePulling = 2130771992;
        public static final int ptrAdapterViewBackground = 2130771993;
        public static final int ptrDrawableTop = 2130771994;
        public static final int ptrDrawableBottom = 2130771995;
    }

    public static final class color {
        public static final int cus_gray_less = 2131230720;
        public static final int cus_gray = 2131230721;
        public static final int cus_transparent = 2131230722;
        public static final int wheel_text_color = 2131230723;
        public static final int wheel_value_color = 2131230724;
        public static final int crop__button_bar = 2131230725;
        public static final int crop__button_text = 2131230726;
        public static final int crop__selector_pressed = 2131230727;
        public static final int crop__selector_focused = 2131230728;
    }

    public static final class dimen {
        public static final int indicator_right_padding = 2131099650;
        public static final int indicator_corner_radius = 2131099651;
        public static final int indicator_internal_padding = 2131099652;
        public static final int crop__bar_height = 2131099649;
        public static final int header_footer_left_right_padding = 2131099653;
        public static final int header_footer_top_bottom_padding = 2131099654;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837669;
        public static final int crop__divider = 2130837594;
        public static final int crop__ic_cancel = 2130837595;
        public static final int crop__ic_done = 2130837596;
        public static final int crop__selectable_background = 2130837597;
        public static final int crop__texture = 2130837598;
        public static final int crop__tile = 2130837599;
        public static final int progressbar_bg = 2130837743;
        public static final int arrow = 2130837566;
        public static final int indicator_arrow = 2130837671;
        public static final int indicator_bg_top = 2130837673;
        public static final int indicator_bg_bottom = 2130837672;
        public static final int default_ptr_flip = 2130837602;
        public static final int default_ptr_rotate = 2130837603;
        public static final int rec_wheel = 2130837781;
    }

    public static final class id {
        public static final int webview = 2131165186;
        public static final int scrollview = 2131165187;
        public static final int gridview = 2131165185;
        public static final int viewpager = 2131165188;
        public static final int crop_image = 2131165464;
        public static final int done_cancel_bar = 2131165463;
        public static final int btn_done = 2131165466;
        public static final int btn_cancel = 2131165465;
        public static final int pull_to_refresh_image = 2131165636;
        public static final int pull_to_refresh_progress = 2131165616;
        public static final int fl_inner = 2131165635;
        public static final int pull_to_refresh_text = 2131165637;
        public static final int pull_to_refresh_sub_text = 2131165638;
        public static final int head_contentLayout = 2131165618;
        public static final int head_arrowImageView = 2131165619;
        public static final int head_progressBar = 2131165620;
        public static final int head_tipsTextView = 2131165621;
        public static final int head_lastUpdatedTextView = 2131165622;
        public static final int load_more = 2131165617;
        public static final int rotate = 2131165212;
        public static final int flip = 2131165211;
        public static final int both = 2131165204;
        public static final int manualOnly = 2131165206;
        public static final int disabled = 2131165205;
        public static final int pullFromStart = 2131165209;
        public static final int pullFromEnd = 2131165208;
        public static final int pullUpFromBottom = 2131165210;
        public static final int pullDownFromTop = 2131165207;
        public static final int always = 2131165201;
        public static final int changing = 2131165202;
        public static final int never = 2131165203;
    }

    public static final class layout {
        public static final int crop__activity_crop = 2130903111;
        public static final int crop__layout_done_cancel = 2130903112;
        public static final int list_footer = 2130903201;
        public static final int list_header = 2130903202;
        public static final int pull_to_refresh_header_horizontal = 2130903216;
        public static final int pull_to_refresh_header_vertical = 2130903217;
    }

    public static final class string {
        public static final int app_name = 2131296262;
        public static final int p2refresh_head_load_more = 2131296263;
        public static final int p2refresh_end_load_more = 2131296264;
        public static final int p2refresh_end_no_more = 2131296265;
        public static final int p2refresh_end_click_load_more = 2131296266;
        public static final int p2refresh_release_refresh = 2131296267;
        public static final int p2refresh_pull_to_refresh = 2131296268;
        public static final int p2refresh_doing_head_refresh = 2131296269;
        public static final int p2refresh_doing_end_refresh = 2131296270;
        public static final int p2refresh_refresh_lasttime = 2131296271;
        public static final int crop__saving = 2131296272;
        public static final int crop__wait = 2131296273;
        public static final int crop__pick_error = 2131296274;
        public static final int crop__done = 2131296275;
        public static final int crop__cancel = 2131296276;
        public static final int pull_to_refresh_pull_label = 2131296256;
        public static final int pull_to_refresh_refreshing_label = 2131296258;
        public static final int pull_to_refresh_release_label = 2131296257;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131296259;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296261;
        public static final int pull_to_refresh_from_bottom_release_label = 2131296260;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int Crop = 2131361794;
        public static final int Crop_DoneCancelBar = 2131361795;
        public static final int Crop_ActionButton = 2131361796;
        public static final int Crop_ActionButtonText = 2131361797;
        public static final int Crop_ActionButtonText_Done = 2131361798;
        public static final int Crop_ActionButtonText_Cancel = 2131361799;
    }

    public static final class styleable {
        public static final int[] CropImageView = {R.attr.highlightColor, R.attr.showThirds, R.attr.showCircle, R.attr.showHandles};
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showThirds = 1;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
    }
}
