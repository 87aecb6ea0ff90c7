package com.xt.ads;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int backgroud_exit = 2130837504;
        public static final int banner_ad_dialog_bggameexcellent = 2130837505;
        public static final int banner_ad_item_bggameexcellent = 2130837506;
        public static final int btn_moregameexcellent = 2130837507;
        public static final int btn_moregameexcellent_on = 2130837508;
        public static final int btn_no_clickgameexcellent = 2130837509;
        public static final int btn_nogameexcellent = 2130837510;
        public static final int btn_yes_clickgameexcellent = 2130837511;
        public static final int btn_yesgameexcellent = 2130837512;
        public static final int button_more = 2130837513;
        public static final int common_button_exitcancel = 2130837514;
        public static final int common_button_exitmore = 2130837515;
        public static final int common_button_exityes = 2130837516;
        public static final int common_button_free = 2130837517;
        public static final int common_more_arrowgameexcellent = 2130837520;
        public static final int common_more_backgroundgameexcellent = 2130837521;
        public static final int common_more_defaultgameexcellent = 2130837522;
        public static final int common_more_freegameexcellent = 2130837523;
        public static final int common_more_titlegameexcellent = 2130837524;
        public static final int del = 2130837549;
        public static final int del_on = 2130837550;
        public static final int dialog_freegameexcellent = 2130837551;
        public static final int dialog_hotgameexcellent = 2130837552;
        public static final int dialog_newgameexcellent = 2130837553;
        public static final int dm_arrowsgameexcellent = 2130837554;
        public static final int dm_featured_gamegameexcellent = 2130837555;
        public static final int exitgamegameexcellent = 2130837556;
        public static final int framegameexcellent = 2130837557;
        public static final int free_clickgameexcellent = 2130837558;
        public static final int freegameexcellent = 2130837559;
        public static final int ic_launcher = 2130837560;
        public static final int ic_launchergameexcellent = 2130837561;
        public static final int jifen_rc_item_exit = 2130837567;
        public static final int maybe = 2130837568;
        public static final int more_bg = 2130837569;
        public static final int more_title = 2130837570;
        public static final int moreapp_bg = 2130837571;
        public static final int moreapp_buttom = 2130837572;
        public static final int moreapp_item = 2130837573;
        public static final int text = 2130837576;
        public static final int vpi__tab_indicator = 2130837577;
        public static final int vpi__tab_selected_focused_hologameexcellent = 2130837578;
        public static final int vpi__tab_selected_hologameexcellent = 2130837579;
        public static final int vpi__tab_selected_pressed_hologameexcellent = 2130837580;
        public static final int vpi__tab_unselected_focused_hologameexcellent = 2130837581;
        public static final int vpi__tab_unselected_hologameexcellent = 2130837582;
        public static final int vpi__tab_unselected_pressed_hologameexcellent = 2130837583;
        public static final int xtad = 2130837584;
    }

    public static final class id {
        public static final int action_settings = 2131230754;
        public static final int button1 = 2131230751;
        public static final int gridview = 2131230749;
        public static final int icon = 2131230746;
        public static final int imageView = 2131230753;
        public static final int layout = 2131230752;
        public static final int more = 2131230748;
        public static final int no = 2131230744;
        public static final int sItemIcon = 2131230750;
        public static final int splash = 2131230745;
        public static final int yes = 2131230747;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int dialog_exit_style1 = 2130903041;
        public static final int dialog_first_style1 = 2130903042;
        public static final int jifen_activity_main = 2130903043;
        public static final int jifen_book_item_adapter = 2130903044;
        public static final int more = 2130903045;
        public static final int moreitem = 2130903046;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class string {
        public static final int action_settings = 2131099650;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099649;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int processDialog = 2131165186;
    }
}
