package com.prilafen.morphcraft;

public final class R {
    public static final class attr {
        public static final int supportsAlpha=0x7f010000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050004;
        public static final int activity_vertical_margin=0x7f050005;
        public static final int ambilwarna_hsvHeight=0x7f050000;
        public static final int ambilwarna_hsvWidth=0x7f050001;
        public static final int ambilwarna_hueWidth=0x7f050002;
        public static final int ambilwarna_spacer=0x7f050003;
    }
    public static final class drawable {
        public static final int ambilwarna_alphacheckered=0x7f020000;
        public static final int ambilwarna_alphacheckered_tiled=0x7f020001;
        public static final int ambilwarna_arrow_down=0x7f020002;
        public static final int ambilwarna_arrow_right=0x7f020003;
        public static final int ambilwarna_cursor=0x7f020004;
        public static final int ambilwarna_hue=0x7f020005;
        public static final int ambilwarna_target=0x7f020006;
        public static final int bg_bottombar=0x7f020007;
        public static final int bg_topbar=0x7f020008;
        public static final int btn_back=0x7f020009;
        public static final int btn_camera=0x7f02000a;
        public static final int btn_camera160=0x7f02000b;
        public static final int btn_colorpick=0x7f02000c;
        public static final int btn_colorpickhighlight=0x7f02000d;
        public static final int btn_edit=0x7f02000e;
        public static final int btn_erase=0x7f02000f;
        public static final int btn_erasehighlight=0x7f020010;
        public static final int btn_no=0x7f020011;
        public static final int btn_openphoto=0x7f020012;
        public static final int btn_openphoto160=0x7f020013;
        public static final int btn_paint=0x7f020014;
        public static final int btn_painthighlight=0x7f020015;
        public static final int btn_save=0x7f020016;
        public static final int btn_start=0x7f020017;
        public static final int btn_undo=0x7f020018;
        public static final int btn_undohighlight=0x7f020019;
        public static final int btn_yes=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int lock=0x7f02001c;
        public static final int pic_border=0x7f02001d;
        public static final int splash=0x7f02001e;
    }
    public static final class id {
        public static final int action_settings=0x7f090040;
        public static final int ambilwarna_alphaCheckered=0x7f090032;
        public static final int ambilwarna_alphaCursor=0x7f090035;
        public static final int ambilwarna_cursor=0x7f090034;
        public static final int ambilwarna_dialogView=0x7f09002e;
        public static final int ambilwarna_newColor=0x7f090039;
        public static final int ambilwarna_oldColor=0x7f090038;
        public static final int ambilwarna_overlay=0x7f090033;
        public static final int ambilwarna_pref_widget_box=0x7f09003a;
        public static final int ambilwarna_state=0x7f090037;
        public static final int ambilwarna_target=0x7f090036;
        public static final int ambilwarna_viewContainer=0x7f09002f;
        public static final int ambilwarna_viewHue=0x7f090031;
        public static final int ambilwarna_viewSatBri=0x7f090030;
        public static final int backBtn=0x7f090001;
        public static final int backTxt=0x7f090025;
        public static final int bottom=0x7f090004;
        public static final int bottomBtn=0x7f09001f;
        public static final int bottomLayout=0x7f09001d;
        public static final int bottomTxt=0x7f09001e;
        public static final int capture_btn=0x7f090027;
        public static final int center=0x7f090010;
        public static final int colorPalleteBtn=0x7f09000e;
        public static final int edit_btn=0x7f09002a;
        public static final int eraseBtn=0x7f090011;
        public static final int faceBtn=0x7f09001a;
        public static final int faceLayout=0x7f090018;
        public static final int faceTxt=0x7f090019;
        public static final int faceView=0x7f090017;
        public static final int grid_image=0x7f09002c;
        public static final int leftBtn=0x7f090021;
        public static final int leftTxt=0x7f090020;
        public static final int locateTxt=0x7f090016;
        public static final int lock_image=0x7f09002d;
        public static final int mainGridView=0x7f090003;
        public static final int noBtn=0x7f09000b;
        public static final int noUnlockBtn=0x7f09003d;
        public static final int openFolderBtn=0x7f090005;
        public static final int paintBtn=0x7f090012;
        public static final int pickColorBtn=0x7f090013;
        public static final int progressbar=0x7f090008;
        public static final int rightBtn=0x7f090024;
        public static final int rightLayout=0x7f090022;
        public static final int rightTxt=0x7f090023;
        public static final int rotateText=0x7f090029;
        public static final int saveBtn=0x7f09002b;
        public static final int saveToLibraryBtn=0x7f09003e;
        public static final int shareBtn=0x7f09003f;
        public static final int startBtn=0x7f090002;
        public static final int subGridView=0x7f090007;
        public static final int takePicture=0x7f090028;
        public static final int text=0x7f090000;
        public static final int textBottom=0x7f090006;
        public static final int textView=0x7f09000a;
        public static final int toolGrpBtn=0x7f09000f;
        public static final int top=0x7f09000d;
        public static final int topBtn=0x7f09001c;
        public static final int topTxt=0x7f09001b;
        public static final int txt=0x7f090015;
        public static final int undoBtn=0x7f090014;
        public static final int unlockAllCategoriesBtn=0x7f09003c;
        public static final int unlockThisCategoryBtn=0x7f09003b;
        public static final int view=0x7f090009;
        public static final int vieww=0x7f090026;
        public static final int yesBtn=0x7f09000c;
    }
    public static final class layout {
        public static final int actionbar_3dview=0x7f030000;
        public static final int activity_choose_skin=0x7f030001;
        public static final int activity_choose_skin_sub=0x7f030002;
        public static final int activity_crop_image=0x7f030003;
        public static final int activity_edict_face=0x7f030004;
        public static final int activity_location_face_item=0x7f030005;
        public static final int activity_select_head_side_to_edit=0x7f030006;
        public static final int activity_shoot_or_pick_image=0x7f030007;
        public static final int activity_splash=0x7f030008;
        public static final int activity_view3_d=0x7f030009;
        public static final int adapter_main_gridview=0x7f03000a;
        public static final int adapter_sub_gridview=0x7f03000b;
        public static final int ambilwarna_dialog=0x7f03000c;
        public static final int ambilwarna_pref_widget=0x7f03000d;
        public static final int buy_dialog=0x7f03000e;
        public static final int save_skin_dialog=0x7f03000f;
    }
    public static final class menu {
        public static final int choose_skin_main=0x7f080000;
        public static final int choose_skin_sub=0x7f080001;
        public static final int crop_image=0x7f080002;
        public static final int edict_face=0x7f080003;
        public static final int edit_head_item=0x7f080004;
        public static final int location_face_item=0x7f080005;
        public static final int select_head_side_to_edit=0x7f080006;
        public static final int shoot_or_pick_image=0x7f080007;
        public static final int splash=0x7f080008;
        public static final int view3_d=0x7f080009;
    }
    public static final class raw {
        public static final int bumpmap_material_fragment=0x7f040000;
        public static final int bumpmap_phong_material=0x7f040001;
        public static final int color_picker_material_fragment=0x7f040002;
        public static final int color_picker_material_vertex=0x7f040003;
        public static final int cube_map_material_fragment=0x7f040004;
        public static final int cube_map_material_vertex=0x7f040005;
        public static final int diffuse_material_fragment=0x7f040006;
        public static final int diffuse_material_vertex=0x7f040007;
        public static final int gouraud_material_fragment=0x7f040008;
        public static final int gouraud_material_vertex=0x7f040009;
        public static final int masked_material_fragment=0x7f04000a;
        public static final int masked_material_vertex=0x7f04000b;
        public static final int particle_material_fragment=0x7f04000c;
        public static final int particle_material_vertex=0x7f04000d;
        public static final int phong_material_fragment=0x7f04000e;
        public static final int phong_material_vertex=0x7f04000f;
        public static final int simple_alpha_material_fragment=0x7f040010;
        public static final int simple_material_fragment=0x7f040011;
        public static final int simple_material_vertex=0x7f040012;
        public static final int skybox_material_fragment=0x7f040013;
        public static final int skybox_material_vertex=0x7f040014;
        public static final int specular_mask_material_fragment=0x7f040015;
        public static final int sphere_material_fragment=0x7f040016;
        public static final int sphere_material_vertex=0x7f040017;
        public static final int toon_material_fragment=0x7f040018;
        public static final int u_obj=0x7f040019;
        public static final int video_material_fragment=0x7f04001a;
        public static final int video_material_vertex=0x7f04001b;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int title_activity_choose_skin_main=0x7f060008;
        public static final int title_activity_choose_skin_sub=0x7f060009;
        public static final int title_activity_crop_image=0x7f060004;
        public static final int title_activity_edict_face=0x7f060006;
        public static final int title_activity_edit_head_item=0x7f060007;
        public static final int title_activity_location_face_item=0x7f060005;
        public static final int title_activity_select_head_side_to_edit=0x7f06000b;
        public static final int title_activity_shoot_or_pick_image=0x7f060003;
        public static final int title_activity_view3_d=0x7f06000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a AmbilWarnaPreference.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #AmbilWarnaPreference_supportsAlpha com.prilafen.morphcraft:supportsAlpha}</code></td><td></td></tr>
         * </table>
         * @see #AmbilWarnaPreference_supportsAlpha
         */
        public static final int[] AmbilWarnaPreference = {
            0x7f010000
        };
        public static final int AmbilWarnaPreference_supportsAlpha = 0;
    };
}
