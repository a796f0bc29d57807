/*
 * Holds fixed integer constants grouped by resource kind (id, layout, string, style, xml,
 * drawable, anim), so other code can refer to each number by name. None of the classes has state
 * or methods, and every member is a static final int literal, so code that reads one gets the
 * value inlined when it is compiled. Within most groups the values form tight runs. The comments
 * below trace those runs, so a new entry can be checked against its neighbours.
 */
package app.lockscreen;

/**
 * Final and made only of static nested classes, so it acts as a namespace and never needs an
 * instance.
 */
public final class ResourceIds {

    /**
     * View identifiers. The thirty hsc-prefixed names take every value from 2131296851
     * (hscAdContainer) to 2131296880 (hsc_function_container) exactly once, in name order. The
     * iad-prefixed names start at 2131296881 and leave gaps, for example 2131296885 followed by
     * 2131296888. The remaining names sit far apart, such as btnBack at 2131296415.
     */
    public static final class id {
        public static final int hscTvFrom = 2131296875;
        public static final int collapsing = 2131296606;
        public static final int tvTitle = 2131298635;
        public static final int iad_guide_top = 2131296890;
        public static final int iad_layout_unlll_bottom = 2131296913;
        public static final int iad_layout_top = 2131296911;
        public static final int tv_down_tip = 2131298703;
        public static final int webView = 2131298859;
        public static final int iad_layout_news = 2131296906;
        public static final int ll_click = 2131297865;
        public static final int iad_tv_time = 2131296936;
        public static final int iad_iv_pos_icon = 2131296902;
        public static final int iad_layout_week_date = 2131296916;
        public static final int iad_tv_week = 2131296938;
        public static final int btnBack = 2131296415;
        public static final int tv_title = 2131298792;
        public static final int hscQuickFl = 2131296866;
        public static final int iad_tv_cloud_rate = 2131296928;
        public static final int iad_tv_temperature = 2131296934;
        public static final int hscClose = 2131296853;
        public static final int hsc_function_container = 2131296880;
        public static final int hscResultInfo = 2131296869;
        public static final int iad_rl_top = 2131296919;
        public static final int hscQuickIcon1 = 2131296867;
        public static final int hscExitDialogAdContainerParent = 2131296858;
        public static final int recyclerView = 2131298117;
        public static final int hscClosePush = 2131296854;
        public static final int iad_lll_head_top_layer = 2131296917;
        public static final int iad_tv_date = 2131296929;
        public static final int iad_layout_custom_lll = 2131296904;
        public static final int hscBtnIKnow = 2131296852;
        public static final int iad_layout_time = 2131296910;
        public static final int iad_appbar_layout = 2131296881;
        public static final int iad_layout_top_custom = 2131296912;
        public static final int hscOutSceneResultLayout = 2131296865;
        public static final int tv_content = 2131298682;
        public static final int iad_battery_ad_container_parent = 2131296883;
        public static final int iad_battery_container = 2131296884;
        public static final int iad_tv_city_name = 2131296927;
        public static final int iad_iv_battery_ripple = 2131296893;
        public static final int iad_tv_battery_status = 2131296924;
        public static final int iad_iv_unlll_arrow = 2131296903;
        /**
         * iad_battery_ad_container is 2131296882 and iad_battery_ad_container_parent is
         * 2131296883. Their names differ only by the suffix, so check the number before using
         * either.
         */
        public static final int iad_battery_ad_container = 2131296882;
        public static final int hscExitDialogExit = 2131296860;
        public static final int iad_guide_center = 2131296889;
        public static final int iad_layout_unlll_view = 2131296914;
        public static final int lav_hand = 2131297791;
        public static final int pb_download = 2131298055;
        public static final int tv_confirm = 2131298681;
        public static final int hscTvQuick = 2131296876;
        public static final int ll_download = 2131297870;
        public static final int hscContentText = 2131296856;
        public static final int tv_cancel = 2131298673;
        public static final int iad_float_view = 2131296888;
        public static final int progressBar = 2131298082;
        public static final int hscSceneStartLayout = 2131296871;
        public static final int hscCloseText = 2131296855;
        public static final int iad_battery_status_container = 2131296885;
        public static final int iad_iv_battery_tail = 2131296894;
        public static final int hscImgResultInfo = 2131296861;
        public static final int hscSceneOpenLayout = 2131296870;
        public static final int hscImgThumb = 2131296862;
        public static final int iad_iv_cloud_rate = 2131296895;
        public static final int hscTvContentText = 2131296873;
        public static final int hscSceneWorkingLayout = 2131296872;
        public static final int iad_iv_battery_light = 2131296892;
        public static final int tv_baifenbi = 2131298661;
        public static final int iad_tv_battery_percentage = 2131296923;
        public static final int hscExitDialogCancel = 2131296859;
        public static final int hscTvStartInfo = 2131296877;
        public static final int hscTvStartNum = 2131296878;
        /**
         * hscAdContainer holds the lowest hsc value, 2131296851, which shows that the order of
         * declarations here does not follow the numbers.
         */
        public static final int hscAdContainer = 2131296851;
        public static final int hscQuickIcon2 = 2131296868;
        public static final int hscTvExitDialogContent = 2131296874;
        public static final int iad_tv_temperature_max_min = 2131296935;
        public static final int hscLottieIconView = 2131296863;
        public static final int hscLottieStartView = 2131296864;
        public static final int hscExitDialogAdContainer = 2131296857;
        public static final int hscTvStartNumSpec = 2131296879;
    }

    /**
     * Nineteen splash layouts with consecutive values: splashLayout01 is 2131493073 and
     * splashLayout19 is 2131493091, so splashLayoutNN equals 2131493072 plus NN. For example, NN =
     * 10 gives 2131493082. The declarations are out of order, so go by the number, not the
     * position, when adding one.
     */
    public static final class layout {
        public static final int splashLayout10 = 2131493082;
        public static final int splashLayout05 = 2131493077;
        public static final int splashLayout04 = 2131493076;
        public static final int splashLayout03 = 2131493075;
        public static final int splashLayout07 = 2131493079;
        public static final int splashLayout18 = 2131493090;
        public static final int splashLayout13 = 2131493085;
        public static final int splashLayout02 = 2131493074;
        public static final int splashLayout12 = 2131493084;
        public static final int splashLayout01 = 2131493073;
        public static final int splashLayout19 = 2131493091;
        public static final int splashLayout15 = 2131493087;
        public static final int splashLayout14 = 2131493086;
        public static final int splashLayout17 = 2131493089;
        public static final int splashLayout11 = 2131493083;
        public static final int splashLayout08 = 2131493080;
        public static final int splashLayout09 = 2131493081;
        public static final int splashLayout16 = 2131493088;
        public static final int splashLayout06 = 2131493078;
    }

    /**
     * The four hsc strings run consecutively in name order, from 2131820978 (hsc_close_lller) to
     * 2131820981 (hsc_update_tip). ak_club_affinity, at 2131820603, lies well below them.
     */
    public static final class string {
        public static final int hsc_right_unlll = 2131820980;
        public static final int hsc_news_label = 2131820979;
        public static final int hsc_close_lller = 2131820978;
        public static final int ak_club_affinity = 2131820603;
        public static final int hsc_update_tip = 2131820981;
    }

    /**
     * Seven values fill 2131886805 to 2131886811 with no gaps, assigned in name order.
     * hsc_battery_translucent is the lowest and hsc_out_scene_style the highest.
     */
    public static final class style {

        public static final int hsc_desktop_translucent = 2131886807;
        public static final int hsc_club_web_page = 2131886806;
        public static final int hsc_battery_translucent = 2131886805;
        public static final int hsc_out_scene_style = 2131886811;
        public static final int hsc_lll_launcher_style = 2131886809;
        public static final int hsc_notification_translucent = 2131886810;
        public static final int hsc_dialog_full_screen = 2131886808;
    }

    /**
     * splashXmlA is 2132017163 and splashXmlB is one higher, although B is declared first.
     */
    public static final class xml {
        public static final int splashXmlB = 2132017164;
        public static final int splashXmlA = 2132017163;
    }

    /**
     * Twenty-three names cover each value from 2131231555 to 2131231577 exactly once. The
     * splashIcon letters rise with the value but skip over the hsc entries: splashIconE is
     * 2131231559, the three exit-dialog backgrounds and hsc_layout_lll_top_bg take 2131231560 to
     * 2131231563, and splashIconF resumes at 2131231564.
     */
    public static final class drawable {
        public static final int splashIconA = 2131231555;
        public static final int splashIconC = 2131231557;
        public static final int splashIconB = 2131231556;
        public static final int splashIconF = 2131231564;
        public static final int hsc_scene_result_confirm_bg = 2131231573;
        public static final int splashIconD = 2131231558;
        public static final int splashIconE = 2131231559;
        public static final int hsc_layout_lll_top_bg = 2131231563;
        public static final int hsc_exit_dialog_exit_bg = 2131231562;
        public static final int hsc_shape_circular_white = 2131231576;
        public static final int hsc_scene_icon_clean_1 = 2131231568;
        public static final int hsc_exit_dialog_cancel_bg = 2131231561;
        public static final int hsc_scene_icon_clean_2 = 2131231569;
        public static final int splashIconG = 2131231565;
        public static final int splashIconH = 2131231566;
        public static final int splashIconI = 2131231567;
        /**
         * splashIconJ, at 2131231570, comes right after the two clean icons at 2131231568 and
         * 2131231569.
         */
        public static final int splashIconJ = 2131231570;
        public static final int hsc_scene_popup_bg = 2131231571;
        public static final int hsc_exit_dialog_bg = 2131231560;
        public static final int splashIconL = 2131231574;
        public static final int splashIconK = 2131231572;
        public static final int hsc_upgrade_progress_bar = 2131231577;
        /**
         * splashIconM, at 2131231575, is the highest splash icon. hsc_shape_circular_white and
         * hsc_upgrade_progress_bar take the two values after it.
         */
        public static final int splashIconM = 2131231575;
    }

    /**
     * Two consecutive values ordered by name: hsc_anim_battery_light is 2130772019 and
     * hsc_push_activity_close_anim is 2130772020.
     */
    public static final class anim {
        public static final int hsc_push_activity_close_anim = 2130772020;
        public static final int hsc_anim_battery_light = 2130772019;
    }
}
