/*
 * Defines integer and string constants that name texture resources: twelve container indices with
 * the filenames they select, two buffer-size limits, and 863 image IDs numbered 0 to 862 plus an
 * invalid marker. The class holds no state and no methods. Every int member is a compile-time
 * constant read as TextureResDef.NAME. The DIR_BBM_ indices pick entries of BBM_FILES. Every ID_
 * value except ID_INVALID_ID stays below IMAGE_COUNT, so an array of that length has one slot per
 * image.
 */
package res;

/**
 * Only static final members are declared, with no methods and no constructor, so Java supplies a
 * public no-argument constructor but an instance adds nothing. Because each int here is a constant
 * expression, javac copies its value into every class that uses it. After any renumbering, each
 * user must be recompiled, or it keeps the old number.
 */
public class TextureResDef {

    /**
     * -1 lies below the lowest image ID, 0, so the range check 0 <= id < IMAGE_COUNT rejects it. A
     * distinct marker is needed because 0 is a real image, ID_AmimPig_Embarrassed_0. An int field
     * or array element left at Java's default of 0 therefore names that image rather than no
     * image. Slots that may hold nothing have to be set to ID_INVALID_ID explicitly.
     */
    public static final int ID_INVALID_ID                   = -1;

    /**
     * The DIR_BBM_ values run 0 to 11 without gaps, and each is the index of its filename in
     * BBM_FILES. For example, DIR_BBM_HELP = 6 selects BBM_FILES[6], "help.bbm". Inserting an
     * index in the middle shifts every later value, so the array must be reordered to match.
     */
    public static final int DIR_BBM_AREA_ROOM               = 0;
    public static final int DIR_BBM_BACKBROUND_GAME         = 1;
    public static final int DIR_BBM_BACKGROUND_EMPTY        = 2;
    public static final int DIR_BBM_COMMON                  = 3;
    /**
     * DIR_BBM_GAME_0 and DIR_BBM_GAME_1 are adjacent (4 and 5), so the second equals the first
     * plus 1. Their files "game_0.bbm" and "game_1.bbm" sit at the same adjacent positions in
     * BBM_FILES.
     */
    public static final int DIR_BBM_GAME_0                  = 4;
    public static final int DIR_BBM_GAME_1                  = 5;
    public static final int DIR_BBM_HELP                    = 6;
    public static final int DIR_BBM_LOAD                    = 7;
    public static final int DIR_BBM_MAINMENU                = 8;
    public static final int DIR_BBM_PERSON_CENTER           = 9;
    public static final int DIR_BBM_ROOKIE                  = 10;
    public static final int DIR_BBM_SPLASH                  = 11;
    /**
     * BBM_COUNT is the highest DIR_BBM_ index plus one (11 + 1 = 12) and also the length of
     * BBM_FILES. A loop with i < BBM_COUNT therefore visits each filename once. Nothing in the
     * language ties the two together. Adding a file means raising BBM_COUNT and extending the
     * array together; otherwise the loop skips the new file or indexes past the array end and
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int BBM_COUNT                       = 12;

    /**
     * Element order is the index order of the DIR_BBM_ constants above. Unlike the ints, this
     * array is not a compile-time constant: it is built when the class initialises and read
     * through the field. Changes to its contents therefore reach other classes without recompiling
     * them, but a changed length still requires BBM_COUNT to follow. The trailing comma after the
     * last string is legal Java and adds no element, so the length stays 12.
     */
    public static final String[] BBM_FILES = {
        "area_room.bbm",
        "backbround_game.bbm",
        "background_empty.bbm",
        "common.bbm",
        "game_0.bbm",
        "game_1.bbm",
        "help.bbm",
        "load.bbm",
        "mainmenu.bbm",
        "person_center.bbm",
        "rookie.bbm",
        "splash.bbm",
    };

    /**
     * Both limits are plain int constants, and the code states no unit for either.
     * MAX_BBMFILE_BUFFER (753389) is smaller than MAX_ALLOC_BUFFER (2,097,152), so a buffer sized
     * by the larger value can also hold a count bounded by the smaller one.
     */
    public static final int MAX_BBMFILE_BUFFER              = 753389;
    /**
     * The compiler folds 2048 * 1024 to 2,097,152, which is 2^21 and well inside the int range. If
     * the factors were raised so the product passed 2^31 - 1, the int multiplication would wrap to
     * a wrong, possibly negative value without any error. Sizes that large need long arithmetic.
     */
    public static final int MAX_ALLOC_BUFFER                = 2048 * 1024;

    /**
     * Image IDs start here at 0 and rise by exactly 1 per line up to 862, with no gaps or repeats,
     * so any ID can index an IMAGE_COUNT-sized array directly. Embarrassed_0 to _6 take 0 to 6, so
     * frame k is this constant plus k. These first twelve names use the prefix AmimPig, so a text
     * search for AnimPig does not find IDs 0 to 11.
     */
    public static final int ID_AmimPig_Embarrassed_0                          = 0;
    public static final int ID_AmimPig_Embarrassed_1                          = 1;
    public static final int ID_AmimPig_Embarrassed_2                          = 2;
    public static final int ID_AmimPig_Embarrassed_3                          = 3;
    public static final int ID_AmimPig_Embarrassed_4                          = 4;
    public static final int ID_AmimPig_Embarrassed_5                          = 5;
    public static final int ID_AmimPig_Embarrassed_6                          = 6;
    /**
     * drop_0 = 7 = Embarrassed_6 + 1, so the drop frames continue the same numeric run. drop_k = 7
     * + k for k from 0 to 4; for example, drop_3 = 10. A loop from Embarrassed_0 to drop_4
     * inclusive covers twelve IDs, 0 to 11.
     */
    public static final int ID_AmimPig_Embarrassed_drop_0                     = 7;
    public static final int ID_AmimPig_Embarrassed_drop_1                     = 8;
    public static final int ID_AmimPig_Embarrassed_drop_2                     = 9;
    public static final int ID_AmimPig_Embarrassed_drop_3                     = 10;
    public static final int ID_AmimPig_Embarrassed_drop_4                     = 11;
    /**
     * Angry_0 to _6 take 12 to 18. The frame count of such a run is last - first + 1, here 18 - 12
     * + 1 = 7. Runs differ in length (Doubt has 5, Envy 2, Faint 6), so no single frame count fits
     * every pig animation.
     */
    public static final int ID_AnimPig_Angry_0                                = 12;
    public static final int ID_AnimPig_Angry_1                                = 13;
    public static final int ID_AnimPig_Angry_2                                = 14;
    public static final int ID_AnimPig_Angry_3                                = 15;
    public static final int ID_AnimPig_Angry_4                                = 16;
    public static final int ID_AnimPig_Angry_5                                = 17;
    public static final int ID_AnimPig_Angry_6                                = 18;
    /**
     * Doubt_0 to _4 occupy 19 to 23, five frames, so Doubt_k = 19 + k. A sixth frame index, k = 5,
     * would give 24, which is Envy_0 and not part of this run.
     */
    public static final int ID_AnimPig_Doubt_0                                = 19;
    public static final int ID_AnimPig_Doubt_1                                = 20;
    public static final int ID_AnimPig_Doubt_2                                = 21;
    public static final int ID_AnimPig_Doubt_3                                = 22;
    public static final int ID_AnimPig_Doubt_4                                = 23;
    /**
     * Envy_0 and Envy_1 are 24 and 25, and Envy_hear_0 follows at 26 = Envy_0 + 2. Envy_hear_k =
     * 26 + k for k from 0 to 4. Inserting a third Envy frame would shift every hear frame and
     * every later ID by one.
     */
    public static final int ID_AnimPig_Envy_0                                 = 24;
    public static final int ID_AnimPig_Envy_1                                 = 25;
    public static final int ID_AnimPig_Envy_hear_0                            = 26;
    public static final int ID_AnimPig_Envy_hear_1                            = 27;
    public static final int ID_AnimPig_Envy_hear_2                            = 28;
    public static final int ID_AnimPig_Envy_hear_3                            = 29;
    public static final int ID_AnimPig_Envy_hear_4                            = 30;
    /**
     * Faint_0 to _5 take 31 to 36, and Faint_Mouse_0 and _1 follow at 37 and 38. Faint_Mouse_k is
     * therefore Faint_0 + 6 + k; for example, Faint_Mouse_1 = 31 + 7 = 38.
     */
    public static final int ID_AnimPig_Faint_0                                = 31;
    public static final int ID_AnimPig_Faint_1                                = 32;
    public static final int ID_AnimPig_Faint_2                                = 33;
    public static final int ID_AnimPig_Faint_3                                = 34;
    public static final int ID_AnimPig_Faint_4                                = 35;
    public static final int ID_AnimPig_Faint_5                                = 36;
    public static final int ID_AnimPig_Faint_Mouse_0                          = 37;
    public static final int ID_AnimPig_Faint_Mouse_1                          = 38;
    /**
     * Three runs sit back to back here: HelpLess 39 to 43 (five frames), Lovely 44 to 49 (six) and
     * Orz 50 to 54 (five). Each frame k is its run's _0 constant plus k, and each run's last ID is
     * one below the next run's _0.
     */
    public static final int ID_AnimPig_HelpLess_0                             = 39;
    public static final int ID_AnimPig_HelpLess_1                             = 40;
    public static final int ID_AnimPig_HelpLess_2                             = 41;
    public static final int ID_AnimPig_HelpLess_3                             = 42;
    public static final int ID_AnimPig_HelpLess_4                             = 43;
    public static final int ID_AnimPig_Lovely_0                               = 44;
    public static final int ID_AnimPig_Lovely_1                               = 45;
    public static final int ID_AnimPig_Lovely_2                               = 46;
    public static final int ID_AnimPig_Lovely_3                               = 47;
    public static final int ID_AnimPig_Lovely_4                               = 48;
    public static final int ID_AnimPig_Lovely_5                               = 49;
    public static final int ID_AnimPig_Orz_0                                  = 50;
    public static final int ID_AnimPig_Orz_1                                  = 51;
    public static final int ID_AnimPig_Orz_2                                  = 52;
    public static final int ID_AnimPig_Orz_3                                  = 53;
    public static final int ID_AnimPig_Orz_4                                  = 54;
    /**
     * Powerful_0 to _2 take 55 to 57, and Powerful_thumb_0 to _4 take 58 to 62. This ends the pig
     * frames, so IDs 0 to 62 form one block of 63 pig images. ID_pigAnimationBg is far away at
     * 750, outside this block.
     */
    public static final int ID_AnimPig_Powerful_0                             = 55;
    public static final int ID_AnimPig_Powerful_1                             = 56;
    public static final int ID_AnimPig_Powerful_2                             = 57;
    public static final int ID_AnimPig_Powerful_thumb_0                       = 58;
    public static final int ID_AnimPig_Powerful_thumb_1                       = 59;
    public static final int ID_AnimPig_Powerful_thumb_2                       = 60;
    public static final int ID_AnimPig_Powerful_thumb_3                       = 61;
    public static final int ID_AnimPig_Powerful_thumb_4                       = 62;
    /**
     * Battery_show_a is 63 and _b is 64: the _b variant is the _a value plus 1. This pattern
     * repeats throughout the table. Stepping from a to b by adding 1 is valid only where both
     * variants exist; some _a names below have no _b.
     */
    public static final int ID_Battery_show_a                                 = 63;
    public static final int ID_Battery_show_b                                 = 64;
    /**
     * Arrow_Left0 to Left2 take 65 to 67, so Left_k = 65 + k. The BigRoom IDs span 65 to 123
     * without interruption, 59 values in all, with every name in that range carrying the BigRoom
     * prefix.
     */
    public static final int ID_BigRoom_Arrow_Left0                            = 65;
    public static final int ID_BigRoom_Arrow_Left1                            = 66;
    public static final int ID_BigRoom_Arrow_Left2                            = 67;
    public static final int ID_BigRoom_Background                             = 68;
    public static final int ID_BigRoom_Background_new                         = 69;
    /**
     * Every BigRoom button from 70 to 98 has an _a and a _b with _b = _a + 1, except Btn_Help at
     * 82, which has one ID. That single entry flips the parity: pairs before it start on even
     * numbers (Back_a = 72), pairs after it on odd numbers (Invite_a = 83). Parity cannot tell an
     * _a from a _b.
     */
    public static final int ID_BigRoom_Btn_Activity_a                         = 70;
    public static final int ID_BigRoom_Btn_Activity_b                         = 71;
    public static final int ID_BigRoom_Btn_Back_a                             = 72;
    public static final int ID_BigRoom_Btn_Back_b                             = 73;
    public static final int ID_BigRoom_Btn_Charge_a                           = 74;
    public static final int ID_BigRoom_Btn_Charge_b                           = 75;
    public static final int ID_BigRoom_Btn_CreateBox_a                        = 76;
    public static final int ID_BigRoom_Btn_CreateBox_b                        = 77;
    public static final int ID_BigRoom_Btn_Friend_a                           = 78;
    public static final int ID_BigRoom_Btn_Friend_b                           = 79;
    public static final int ID_BigRoom_Btn_Gonggao_a                          = 80;
    public static final int ID_BigRoom_Btn_Gonggao_b                          = 81;
    public static final int ID_BigRoom_Btn_Help                               = 82;
    public static final int ID_BigRoom_Btn_Invite_a                           = 83;
    public static final int ID_BigRoom_Btn_Invite_b                           = 84;
    public static final int ID_BigRoom_Btn_NewYearFu_a                        = 85;
    public static final int ID_BigRoom_Btn_NewYearFu_b                        = 86;
    public static final int ID_BigRoom_Btn_QuickStart_a                       = 87;
    public static final int ID_BigRoom_Btn_QuickStart_b                       = 88;
    public static final int ID_BigRoom_Btn_Rank_a                             = 89;
    public static final int ID_BigRoom_Btn_Rank_b                             = 90;
    public static final int ID_BigRoom_Btn_Selete_a                           = 91;
    public static final int ID_BigRoom_Btn_Selete_b                           = 92;
    public static final int ID_BigRoom_Btn_Shop_a                             = 93;
    public static final int ID_BigRoom_Btn_Shop_b                             = 94;
    public static final int ID_BigRoom_Btn_Sign_a                             = 95;
    public static final int ID_BigRoom_Btn_Sign_b                             = 96;
    public static final int ID_BigRoom_Btn_Task_a                             = 97;
    public static final int ID_BigRoom_Btn_Task_b                             = 98;
    public static final int ID_BigRoom_Guandn_Slogan                          = 99;
    public static final int ID_BigRoom_HeadOption                             = 100;
    /**
     * The five Model_ constants take 101 to 105 in the listed order (Fang, Hei, Hong, Mei, Win).
     * Any index from 0 to 4 maps to Model_Fang + index only while this order is kept.
     */
    public static final int ID_BigRoom_Model_Fang                             = 101;
    public static final int ID_BigRoom_Model_Hei                              = 102;
    public static final int ID_BigRoom_Model_Hong                             = 103;
    public static final int ID_BigRoom_Model_Mei                              = 104;
    public static final int ID_BigRoom_Model_Win                              = 105;
    /**
     * Pic_k = 106 + k for k from 0 to 5. k = 6 gives 112, which is RedRibbon, not a picture, so a
     * computed picture index needs a bound of 5 before it is added.
     */
    public static final int ID_BigRoom_Pic_0                                  = 106;
    public static final int ID_BigRoom_Pic_1                                  = 107;
    public static final int ID_BigRoom_Pic_2                                  = 108;
    public static final int ID_BigRoom_Pic_3                                  = 109;
    public static final int ID_BigRoom_Pic_4                                  = 110;
    public static final int ID_BigRoom_Pic_5                                  = 111;
    public static final int ID_BigRoom_RedRibbon                              = 112;
    public static final int ID_BigRoom_RoomBG                                 = 113;
    /**
     * Title_k = 114 + k for k from 0 to 6. Two named titles follow at 121 and 122, so a loop
     * running Title_0 + k up to k = 8 would include them as well.
     */
    public static final int ID_BigRoom_Title_0                                = 114;
    public static final int ID_BigRoom_Title_1                                = 115;
    public static final int ID_BigRoom_Title_2                                = 116;
    public static final int ID_BigRoom_Title_3                                = 117;
    public static final int ID_BigRoom_Title_4                                = 118;
    public static final int ID_BigRoom_Title_5                                = 119;
    public static final int ID_BigRoom_Title_6                                = 120;
    public static final int ID_BigRoom_Title_anhui                            = 121;
    public static final int ID_BigRoom_Title_nanjing                          = 122;
    /**
     * BigRoom_fu is 123, the last BigRoom ID. BottomBorder_Set0 follows at 124.
     */
    public static final int ID_BigRoom_fu                                     = 123;
    /**
     * BottomBorder_Set0 to Set8 take 124 to 132, nine IDs, so Set_k = 124 + k. Dialog_Bg00 to 08
     * (184 to 192) and Frame_Inner00 to 08 (195 to 203) have the same shape. For each of these
     * sets, index 9 lands on an unrelated ID.
     */
    public static final int ID_BottomBorder_Set0                              = 124;
    public static final int ID_BottomBorder_Set1                              = 125;
    public static final int ID_BottomBorder_Set2                              = 126;
    public static final int ID_BottomBorder_Set3                              = 127;
    public static final int ID_BottomBorder_Set4                              = 128;
    public static final int ID_BottomBorder_Set5                              = 129;
    public static final int ID_BottomBorder_Set6                              = 130;
    public static final int ID_BottomBorder_Set7                              = 131;
    public static final int ID_BottomBorder_Set8                              = 132;
    /**
     * The digits in Btn01, Btn03 and Btn04 are part of the names, not indices. There is no Btn02,
     * and 133 to 138 run without gaps across the three prefixes.
     */
    public static final int ID_Btn01_exit                                     = 133;
    public static final int ID_Btn01_expand                                   = 134;
    public static final int ID_Btn03_bg_gray                                  = 135;
    public static final int ID_Btn03_bg_green                                 = 136;
    public static final int ID_Btn04_bg_green                                 = 137;
    public static final int ID_Btn04_bg_yellow                                = 138;
    /**
     * The ButtonMain_ IDs span 139 to 152. Only IDs, Remb and Room have an _a/_b pair. Cancel,
     * Help, Register, Send, Setup, Start, createBox and intoBox have only _a. As a result,
     * Cancel_a + 1 = 140 is Help_a, not a second state of Cancel.
     */
    public static final int ID_ButtonMain_Cancel_a                            = 139;
    public static final int ID_ButtonMain_Help_a                              = 140;
    public static final int ID_ButtonMain_IDs_a                               = 141;
    public static final int ID_ButtonMain_IDs_b                               = 142;
    public static final int ID_ButtonMain_Register_a                          = 143;
    public static final int ID_ButtonMain_Remb_a                              = 144;
    public static final int ID_ButtonMain_Remb_b                              = 145;
    public static final int ID_ButtonMain_Room_a                              = 146;
    public static final int ID_ButtonMain_Room_b                              = 147;
    public static final int ID_ButtonMain_Send_a                              = 148;
    public static final int ID_ButtonMain_Setup_a                             = 149;
    public static final int ID_ButtonMain_Start_a                             = 150;
    public static final int ID_ButtonMain_createBox_a                         = 151;
    public static final int ID_ButtonMain_intoBox_a                           = 152;
    /**
     * OrderA, OrderB and OrderC _a take 153, 154 and 155, so the letter's position in the alphabet
     * gives the offset from OrderA: OrderC_a = 153 + 2.
     */
    public static final int ID_ButtonOrderA_a                                 = 153;
    public static final int ID_ButtonOrderB_a                                 = 154;
    public static final int ID_ButtonOrderC_a                                 = 155;
    /**
     * The ButtonPlay_ IDs cover 156 to 171. GoOn and StartPlay have two states (_a, _b). Pass,
     * ShowCard, huangong and jingong have three (_a, _b, _c), with _c = _a + 2; for example,
     * Pass_c = 158 + 2 = 160. Adding 2 to a two-state _a reaches the next button instead.
     */
    public static final int ID_ButtonPlay_GoOn_a                              = 156;
    public static final int ID_ButtonPlay_GoOn_b                              = 157;
    public static final int ID_ButtonPlay_Pass_a                              = 158;
    public static final int ID_ButtonPlay_Pass_b                              = 159;
    public static final int ID_ButtonPlay_Pass_c                              = 160;
    public static final int ID_ButtonPlay_ShowCard_a                          = 161;
    public static final int ID_ButtonPlay_ShowCard_b                          = 162;
    public static final int ID_ButtonPlay_ShowCard_c                          = 163;
    public static final int ID_ButtonPlay_StartPlay_a                         = 164;
    public static final int ID_ButtonPlay_StartPlay_b                         = 165;
    public static final int ID_ButtonPlay_huangong_a                          = 166;
    public static final int ID_ButtonPlay_huangong_b                          = 167;
    public static final int ID_ButtonPlay_huangong_c                          = 168;
    public static final int ID_ButtonPlay_jingong_a                           = 169;
    public static final int ID_ButtonPlay_jingong_b                           = 170;
    public static final int ID_ButtonPlay_jingong_c                           = 171;
    /**
     * The prefixes ButtonSystem_, Button_ and Buttongame_ differ in case and spelling. Java
     * identifiers are case-sensitive, so each must be written exactly as declared.
     */
    public static final int ID_ButtonSystem_Back_a                            = 172;
    public static final int ID_ButtonSystem_Refresh_a                         = 173;
    public static final int ID_Button_PhysicalCard_a                          = 174;
    public static final int ID_Button_Renew_a                                 = 175;
    /**
     * Buttongame_auto has three states (176 to 178), while exit (179, 180) and setup (181, 182)
     * have two. Auto_c + 1 = 179 is already exit_a.
     */
    public static final int ID_Buttongame_auto_a                              = 176;
    public static final int ID_Buttongame_auto_b                              = 177;
    public static final int ID_Buttongame_auto_c                              = 178;
    public static final int ID_Buttongame_exit_a                              = 179;
    public static final int ID_Buttongame_exit_b                              = 180;
    public static final int ID_Buttongame_setup_a                             = 181;
    public static final int ID_Buttongame_setup_b                             = 182;
    /**
     * CardBack_S at 183 is the only card-back ID in the table. The card faces are far away, at 405
     * to 471.
     */
    public static final int ID_CardBack_S                                     = 183;
    /**
     * Dialog_Bg00 to 08 take 184 to 192, and the close button's _a/_b pair follows at 193 and 194.
     * These are distinct from the lower-case dialog_ IDs at 533 to 537, including a separate
     * dialog_close at 537.
     */
    public static final int ID_Dialog_Bg00                                    = 184;
    public static final int ID_Dialog_Bg01                                    = 185;
    public static final int ID_Dialog_Bg02                                    = 186;
    public static final int ID_Dialog_Bg03                                    = 187;
    public static final int ID_Dialog_Bg04                                    = 188;
    public static final int ID_Dialog_Bg05                                    = 189;
    public static final int ID_Dialog_Bg06                                    = 190;
    public static final int ID_Dialog_Bg07                                    = 191;
    public static final int ID_Dialog_Bg08                                    = 192;
    public static final int ID_Dialog_close_a                                 = 193;
    public static final int ID_Dialog_close_b                                 = 194;
    /**
     * Frame_Inner00 to 08 take 195 to 203. Inner_k = 195 + k for k from 0 to 8, and Inner_08 + 1 =
     * 204 is GTList_info_Fram.
     */
    public static final int ID_Frame_Inner00                                  = 195;
    public static final int ID_Frame_Inner01                                  = 196;
    public static final int ID_Frame_Inner02                                  = 197;
    public static final int ID_Frame_Inner03                                  = 198;
    public static final int ID_Frame_Inner04                                  = 199;
    public static final int ID_Frame_Inner05                                  = 200;
    public static final int ID_Frame_Inner06                                  = 201;
    public static final int ID_Frame_Inner07                                  = 202;
    public static final int ID_Frame_Inner08                                  = 203;
    public static final int ID_GTList_info_Fram                               = 204;
    public static final int ID_GameInfo                                       = 205;
    /**
     * Game_HeadS_00 to 03 take 206 to 209, so HeadS_k = 206 + k for k from 0 to 3. The two-digit
     * suffix gives the same number as the offset.
     */
    public static final int ID_Game_HeadS_00                                  = 206;
    public static final int ID_Game_HeadS_01                                  = 207;
    public static final int ID_Game_HeadS_02                                  = 208;
    public static final int ID_Game_HeadS_03                                  = 209;
    /**
     * HeadFrameVip_B/R are 210 and 211; HeadFrame_B/R are 212 and 213. Each Vip variant is its
     * plain counterpart minus 2 (HeadFrame_B 212 - 2 = 210), which holds only while both pairs
     * keep this order.
     */
    public static final int ID_HeadFrameVip_B                                 = 210;
    public static final int ID_HeadFrameVip_R                                 = 211;
    public static final int ID_HeadFrame_B                                    = 212;
    public static final int ID_HeadFrame_R                                    = 213;
    public static final int ID_History_Label_callFeePoint                     = 214;
    public static final int ID_History_Label_callFeePointGet                  = 215;
    /**
     * The four Inactive_ IDs take 216 to 219. The two head icons (female 216, male 217) come
     * before the two frames (normal 218, vip 219).
     */
    public static final int ID_Inactive_HeadIcon_female                       = 216;
    public static final int ID_Inactive_HeadIcon_male                         = 217;
    public static final int ID_Inactive_frameNormal                           = 218;
    public static final int ID_Inactive_frameVip                              = 219;
    public static final int ID_KangGong                                       = 220;
    /**
     * The Label_ group spans 221 to 229. PropsLeft at 225 has no pair and sits just before
     * Props_a, so the Props pair is 226/227 and Recharge is 228/229.
     */
    public static final int ID_Label_Eggbag_a                                 = 221;
    public static final int ID_Label_Eggbag_b                                 = 222;
    public static final int ID_Label_PersonInfo_a                             = 223;
    public static final int ID_Label_PersonInfo_b                             = 224;
    public static final int ID_Label_PropsLeft                                = 225;
    public static final int ID_Label_Props_a                                  = 226;
    public static final int ID_Label_Props_b                                  = 227;
    public static final int ID_Label_Recharge_a                               = 228;
    public static final int ID_Label_Recharge_b                               = 229;
    /**
     * Level_k = 230 + k for k from 0 to 9, with the two-digit suffix equal to the offset; for
     * example, Level_07 = 237. There is no Level_10, because 240 is Load_lightline.
     */
    public static final int ID_Level_00                                       = 230;
    public static final int ID_Level_01                                       = 231;
    public static final int ID_Level_02                                       = 232;
    public static final int ID_Level_03                                       = 233;
    public static final int ID_Level_04                                       = 234;
    public static final int ID_Level_05                                       = 235;
    public static final int ID_Level_06                                       = 236;
    public static final int ID_Level_07                                       = 237;
    public static final int ID_Level_08                                       = 238;
    public static final int ID_Level_09                                       = 239;
    /**
     * Load_lightline (240) and Mark_First, Mark_Kang, Mark_Last (241 to 243) each stand alone,
     * with no _a/_b variants.
     */
    public static final int ID_Load_lightline                                 = 240;
    public static final int ID_Mark_First                                     = 241;
    public static final int ID_Mark_Kang                                      = 242;
    public static final int ID_Mark_Last                                      = 243;
    public static final int ID_New_WriteFillBtn                               = 244;
    public static final int ID_Notch_00                                       = 245;
    public static final int ID_Notch_01                                       = 246;
    /**
     * Num_A_d = 247 + d for each decimal digit d. Drawing 305 digit by digit gives 3 → 250, 0 →
     * 247, 5 → 252. This set has no sign or separator images, unlike the num01 to num4 sets below.
     */
    public static final int ID_Num_A_0                                        = 247;
    public static final int ID_Num_A_1                                        = 248;
    public static final int ID_Num_A_2                                        = 249;
    public static final int ID_Num_A_3                                        = 250;
    public static final int ID_Num_A_4                                        = 251;
    public static final int ID_Num_A_5                                        = 252;
    public static final int ID_Num_A_6                                        = 253;
    public static final int ID_Num_A_7                                        = 254;
    public static final int ID_Num_A_8                                        = 255;
    public static final int ID_Num_A_9                                        = 256;
    /**
     * The Bg and Fg images are adjacent, at 257 and 258. The same Bg/Fg pairing appears for
     * VipBox_Slider at 337 and 338.
     */
    public static final int ID_PersonInfoBar_Bg                               = 257;
    public static final int ID_PersonInfoBar_Fg                               = 258;
    /**
     * Phone_signal_0 to _4 take 259 to 263, five levels. WIFI_signal_0 to _3 at 339 to 342 have
     * four. Level 4 exists only for the phone: WIFI_signal_0 + 4 = 343 is accountLoginBtn_a. A
     * shared level value must be clamped to 3 for the WIFI set.
     */
    public static final int ID_Phone_signal_0                                 = 259;
    public static final int ID_Phone_signal_1                                 = 260;
    public static final int ID_Phone_signal_2                                 = 261;
    public static final int ID_Phone_signal_3                                 = 262;
    public static final int ID_Phone_signal_4                                 = 263;
    /**
     * PlayerInfoFrame_Left, Mid and line take 264 to 266. Playerinfo_bg at 267 uses a different
     * capitalisation and must be written as declared.
     */
    public static final int ID_PlayerInfoFrame_Left                           = 264;
    public static final int ID_PlayerInfoFrame_Mid                            = 265;
    public static final int ID_PlayerInfoFrame_line                           = 266;
    public static final int ID_Playerinfo_bg                                  = 267;
    public static final int ID_RealNameAuth_Btn_Parent                        = 268;
    public static final int ID_RealNameAuth_Btn_Protocol                      = 269;
    /**
     * Rnow_d = 270 + d for digits 0 to 9, and the colon is 280 = Rnow_0 + 10. The time 12:05 maps
     * to 271, 272, 280, 270, 275.
     */
    public static final int ID_Rnow_0                                         = 270;
    public static final int ID_Rnow_1                                         = 271;
    public static final int ID_Rnow_2                                         = 272;
    public static final int ID_Rnow_3                                         = 273;
    public static final int ID_Rnow_4                                         = 274;
    public static final int ID_Rnow_5                                         = 275;
    public static final int ID_Rnow_6                                         = 276;
    public static final int ID_Rnow_7                                         = 277;
    public static final int ID_Rnow_8                                         = 278;
    public static final int ID_Rnow_9                                         = 279;
    public static final int ID_Rnow_colon                                     = 280;
    /**
     * The six Rookie IDs take 281 to 286, each a single image with no _a/_b state. The RookieTask
     * arrow (281) comes first.
     */
    public static final int ID_RookieTask_Arrow_Left                          = 281;
    public static final int ID_Rookie_60s_Title                               = 282;
    public static final int ID_Rookie_Down_Arrow                              = 283;
    public static final int ID_Rookie_NextStepBtn                             = 284;
    public static final int ID_Rookie_StartBtn                                = 285;
    public static final int ID_Rookie_Woman                                   = 286;
    public static final int ID_ShutBtn_a                                      = 287;
    public static final int ID_ShutBtn_b                                      = 288;
    /**
     * SignIn_day n has _a = 289 + 2(n - 1) and _b = _a + 1 for n from 1 to 5; for example, day4_b
     * = 289 + 6 + 1 = 296. The title follows at 299, right after day5_b.
     */
    public static final int ID_SignIn_day1_a                                  = 289;
    public static final int ID_SignIn_day1_b                                  = 290;
    public static final int ID_SignIn_day2_a                                  = 291;
    public static final int ID_SignIn_day2_b                                  = 292;
    public static final int ID_SignIn_day3_a                                  = 293;
    public static final int ID_SignIn_day3_b                                  = 294;
    public static final int ID_SignIn_day4_a                                  = 295;
    public static final int ID_SignIn_day4_b                                  = 296;
    public static final int ID_SignIn_day5_a                                  = 297;
    public static final int ID_SignIn_day5_b                                  = 298;
    public static final int ID_SignIn_title                                   = 299;
    /**
     * Sign_anim_0 to _5 take 300 to 305, six frames. Sign_anim_disable is 306 = Sign_anim_0 + 6,
     * so a frame loop must stop at 5 or it draws the disabled image.
     */
    public static final int ID_Sign_anim_0                                    = 300;
    public static final int ID_Sign_anim_1                                    = 301;
    public static final int ID_Sign_anim_2                                    = 302;
    public static final int ID_Sign_anim_3                                    = 303;
    public static final int ID_Sign_anim_4                                    = 304;
    public static final int ID_Sign_anim_5                                    = 305;
    public static final int ID_Sign_anim_disable                              = 306;
    /**
     * Status_on (307) has no off counterpart in this table. Table_Head_Female and _Male follow at
     * 308 and 309.
     */
    public static final int ID_Status_on                                      = 307;
    public static final int ID_Table_Head_Female                              = 308;
    public static final int ID_Table_Head_Male                                = 309;
    /**
     * Time_bg_00 to 04 take 310 to 314, so Time_bg_k = 310 + k.
     */
    public static final int ID_Time_bg_00                                     = 310;
    public static final int ID_Time_bg_01                                     = 311;
    public static final int ID_Time_bg_02                                     = 312;
    public static final int ID_Time_bg_03                                     = 313;
    public static final int ID_Time_bg_04                                     = 314;
    /**
     * The single-image tip and title IDs run from 315 to 319.
     */
    public static final int ID_Tip_DragCardToNewPosition                      = 315;
    public static final int ID_Title_Help                                     = 316;
    public static final int ID_Title_PhoneBinding                             = 317;
    public static final int ID_Title_RecordAward                              = 318;
    public static final int ID_Title_set                                      = 319;
    /**
     * Txt01_ and Txt_ both have account, phone, pwd and sex, but there is no constant offset
     * between them. Account goes from 320 to 324 (+4), phone from 321 to 332 (+11). Mapping one
     * set to the other needs the named constants, not arithmetic.
     */
    public static final int ID_Txt01_account                                  = 320;
    public static final int ID_Txt01_phone                                    = 321;
    public static final int ID_Txt01_pwd                                      = 322;
    public static final int ID_Txt01_sex                                      = 323;
    public static final int ID_Txt_account                                    = 324;
    public static final int ID_Txt_autogame                                   = 325;
    public static final int ID_Txt_box                                        = 326;
    public static final int ID_Txt_code                                       = 327;
    public static final int ID_Txt_inputBg_small                              = 328;
    public static final int ID_Txt_kuang                                      = 329;
    public static final int ID_Txt_kuang_gray                                 = 330;
    public static final int ID_Txt_owner                                      = 331;
    public static final int ID_Txt_phone                                      = 332;
    public static final int ID_Txt_pwd                                        = 333;
    public static final int ID_Txt_rule                                       = 334;
    public static final int ID_Txt_sex                                        = 335;
    public static final int ID_Txt_tip01                                      = 336;
    /**
     * VipBox_Slider_Bg and _Fg are 337 and 338, paired in the same Bg/Fg order as PersonInfoBar.
     */
    public static final int ID_VipBox_Slider_Bg                               = 337;
    public static final int ID_VipBox_Slider_Fg                               = 338;
    /**
     * WIFI_signal_k = 339 + k for k from 0 to 3.
     */
    public static final int ID_WIFI_signal_0                                  = 339;
    public static final int ID_WIFI_signal_1                                  = 340;
    public static final int ID_WIFI_signal_2                                  = 341;
    public static final int ID_WIFI_signal_3                                  = 342;
    /**
     * From 343 to the end, every name after ID_ begins with a lower-case letter; every earlier
     * name begins with an upper-case letter. The table is not strictly sorted within that split,
     * so an ID's value cannot be worked out from its name.
     */
    public static final int ID_accountLoginBtn_a                              = 343;
    /**
     * anime_01_00 to 09 take 344 to 353. anime_02_ has suffixes 01, 02, 03, 05 and 06 at 354 to
     * 358, with no 00 or 04. So anime_02_05 = 357 = anime_02_01 + 3, and arithmetic based on the
     * suffix lands on the wrong frame.
     */
    public static final int ID_anime_01_00                                    = 344;
    public static final int ID_anime_01_01                                    = 345;
    public static final int ID_anime_01_02                                    = 346;
    public static final int ID_anime_01_03                                    = 347;
    public static final int ID_anime_01_04                                    = 348;
    public static final int ID_anime_01_05                                    = 349;
    public static final int ID_anime_01_06                                    = 350;
    public static final int ID_anime_01_07                                    = 351;
    public static final int ID_anime_01_08                                    = 352;
    public static final int ID_anime_01_09                                    = 353;
    public static final int ID_anime_02_01                                    = 354;
    public static final int ID_anime_02_02                                    = 355;
    public static final int ID_anime_02_03                                    = 356;
    public static final int ID_anime_02_05                                    = 357;
    public static final int ID_anime_02_06                                    = 358;
    /**
     * applaudBtn is 359/360, and its frames start at applaudBtn_a + 2. Brick (374, 376), diamond
     * (538, 540), egg (547, 549), fist (580, 582), gift (604, 606) and tomato (839, 841) share
     * this layout. Their frame counts differ: 4, 8, 7, 6, 10, 5 and 7.
     */
    public static final int ID_applaudBtn_a                                   = 359;
    public static final int ID_applaudBtn_b                                   = 360;
    public static final int ID_applaud_anim_0                                 = 361;
    public static final int ID_applaud_anim_1                                 = 362;
    public static final int ID_applaud_anim_2                                 = 363;
    public static final int ID_applaud_anim_3                                 = 364;
    /**
     * The seven bg_ IDs take 365 to 371. bg_empty0 and bg_load0 carry a 0 suffix with no further
     * numbered siblings, so adding 1 to either reaches a different bg_ image.
     */
    public static final int ID_bg_all                                         = 365;
    public static final int ID_bg_empty0                                      = 366;
    public static final int ID_bg_game                                        = 367;
    public static final int ID_bg_left                                        = 368;
    public static final int ID_bg_load0                                       = 369;
    public static final int ID_bg_menu_extra                                  = 370;
    public static final int ID_bg_right                                       = 371;
    /**
     * box_lock (372) and box_unlock (373) are adjacent, so unlock = lock + 1.
     */
    public static final int ID_box_lock                                       = 372;
    public static final int ID_box_unlock                                     = 373;
    public static final int ID_brickBtn_a                                     = 374;
    public static final int ID_brickBtn_b                                     = 375;
    /**
     * brick_anim_k = 376 + k for k from 0 to 7, eight frames, the second longest of the prop
     * animations after fist.
     */
    public static final int ID_brick_anim_0                                   = 376;
    public static final int ID_brick_anim_1                                   = 377;
    public static final int ID_brick_anim_2                                   = 378;
    public static final int ID_brick_anim_3                                   = 379;
    public static final int ID_brick_anim_4                                   = 380;
    public static final int ID_brick_anim_5                                   = 381;
    public static final int ID_brick_anim_6                                   = 382;
    public static final int ID_brick_anim_7                                   = 383;
    /**
     * broadBtnBg _a/_b take 384 and 385, and broad_Title is 386.
     */
    public static final int ID_broadBtnBg_a                                   = 384;
    public static final int ID_broadBtnBg_b                                   = 385;
    public static final int ID_broad_Title                                    = 386;
    public static final int ID_bt_close                                       = 387;
    public static final int ID_bt_female                                      = 388;
    public static final int ID_bt_male                                        = 389;
    /**
     * The btxt03_ topics have a pair each, in the order About, CardType, FAQ, Feed, Rule. Topic t,
     * counted from 0, has _a = 390 + 2t; for example, Rule_a = 390 + 8 = 398.
     */
    public static final int ID_btxt03_About_a                                 = 390;
    public static final int ID_btxt03_About_b                                 = 391;
    public static final int ID_btxt03_CardType_a                              = 392;
    public static final int ID_btxt03_CardType_b                              = 393;
    public static final int ID_btxt03_FAQ_a                                   = 394;
    public static final int ID_btxt03_FAQ_b                                   = 395;
    public static final int ID_btxt03_Feed_a                                  = 396;
    public static final int ID_btxt03_Feed_b                                  = 397;
    public static final int ID_btxt03_Rule_a                                  = 398;
    public static final int ID_btxt03_Rule_b                                  = 399;
    public static final int ID_btxt04_register                                = 400;
    /**
     * The button_bg_ suffixes skip 1 and 3 (white, white2, white4), so white4 = 404 is white + 2,
     * not white + 4.
     */
    public static final int ID_button_bg_gray                                 = 401;
    public static final int ID_button_bg_white                                = 402;
    public static final int ID_button_bg_white2                               = 403;
    public static final int ID_button_bg_white4                               = 404;
    /**
     * Each full suit is ordered 10, 2, 3, ..., 9, A, J, K, Q, so card_C10 (405) comes before C2
     * (406). For ranks 2 to 9 in a suit X, card_Xr = card_X2 + (r - 2); for example, C7 = 406 + 5
     * = 411. Ten is card_X2 - 1.
     */
    public static final int ID_card_C10                                       = 405;
    public static final int ID_card_C2                                        = 406;
    public static final int ID_card_C3                                        = 407;
    public static final int ID_card_C4                                        = 408;
    public static final int ID_card_C5                                        = 409;
    public static final int ID_card_C6                                        = 410;
    public static final int ID_card_C7                                        = 411;
    public static final int ID_card_C8                                        = 412;
    public static final int ID_card_C9                                        = 413;
    public static final int ID_card_CA                                        = 414;
    public static final int ID_card_CJ                                        = 415;
    public static final int ID_card_CK                                        = 416;
    public static final int ID_card_CQ                                        = 417;
    /**
     * The D suit runs 418 to 430, so D2 = C2 + 13 = 419. Each rank in D is its C rank plus 13.
     */
    public static final int ID_card_D10                                       = 418;
    public static final int ID_card_D2                                        = 419;
    public static final int ID_card_D3                                        = 420;
    public static final int ID_card_D4                                        = 421;
    public static final int ID_card_D5                                        = 422;
    public static final int ID_card_D6                                        = 423;
    public static final int ID_card_D7                                        = 424;
    public static final int ID_card_D8                                        = 425;
    public static final int ID_card_D9                                        = 426;
    public static final int ID_card_DA                                        = 427;
    public static final int ID_card_DJ                                        = 428;
    public static final int ID_card_DK                                        = 429;
    public static final int ID_card_DQ                                        = 430;
    /**
     * The H suit runs 431 to 443. H2 = 432 = C2 + 26, continuing the stride of 13 per suit.
     */
    public static final int ID_card_H10                                       = 431;
    public static final int ID_card_H2                                        = 432;
    public static final int ID_card_H3                                        = 433;
    public static final int ID_card_H4                                        = 434;
    public static final int ID_card_H5                                        = 435;
    public static final int ID_card_H6                                        = 436;
    public static final int ID_card_H7                                        = 437;
    public static final int ID_card_H8                                        = 438;
    public static final int ID_card_H9                                        = 439;
    public static final int ID_card_HA                                        = 440;
    public static final int ID_card_HJ                                        = 441;
    public static final int ID_card_HK                                        = 442;
    public static final int ID_card_HQ                                        = 443;
    /**
     * The Mini cards (444 to 456) have no suit letter and a different order: 2 to 9, then 10, A,
     * J, K, Q. Mini_r = 444 + (r - 2) holds for r from 2 to 10, so Mini_10 = 452. The full-suit
     * rule with 10 first gives wrong IDs here.
     */
    public static final int ID_card_Mini_2                                    = 444;
    public static final int ID_card_Mini_3                                    = 445;
    public static final int ID_card_Mini_4                                    = 446;
    public static final int ID_card_Mini_5                                    = 447;
    public static final int ID_card_Mini_6                                    = 448;
    public static final int ID_card_Mini_7                                    = 449;
    public static final int ID_card_Mini_8                                    = 450;
    public static final int ID_card_Mini_9                                    = 451;
    public static final int ID_card_Mini_10                                   = 452;
    public static final int ID_card_Mini_A                                    = 453;
    public static final int ID_card_Mini_J                                    = 454;
    public static final int ID_card_Mini_K                                    = 455;
    public static final int ID_card_Mini_Q                                    = 456;
    /**
     * S follows Mini, not H, so the suit stride breaks: S2 - H2 = 458 - 432 = 26. C2 + 13·s gives
     * C, D and H for s = 0, 1, 2, but spades need s = 4.
     */
    public static final int ID_card_S10                                       = 457;
    public static final int ID_card_S2                                        = 458;
    public static final int ID_card_S3                                        = 459;
    public static final int ID_card_S4                                        = 460;
    public static final int ID_card_S5                                        = 461;
    public static final int ID_card_S6                                        = 462;
    public static final int ID_card_S7                                        = 463;
    public static final int ID_card_S8                                        = 464;
    public static final int ID_card_S9                                        = 465;
    public static final int ID_card_SA                                        = 466;
    public static final int ID_card_SJ                                        = 467;
    public static final int ID_card_SK                                        = 468;
    public static final int ID_card_SQ                                        = 469;
    /**
     * The jokers are 470 and 471, right after SQ. The whole card block 405 to 471 is 67 IDs: four
     * suits of 13, thirteen Mini cards and two jokers.
     */
    public static final int ID_card_jokerA                                    = 470;
    public static final int ID_card_jokerB                                    = 471;
    /**
     * changtable has only an _a (472). The chargeItemBg Left and Mid images follow at 473 and 474.
     */
    public static final int ID_changtable_a                                   = 472;
    public static final int ID_chargeItemBg_Left                              = 473;
    public static final int ID_chargeItemBg_Mid                               = 474;
    /**
     * charmNickName_k = 475 + k and charm_rank_k = 485 + k for k from 0 to 9, so a rank image is
     * its nickname image plus 10. For k = 3, that is 478 and 488.
     */
    public static final int ID_charmNickName_0                                = 475;
    public static final int ID_charmNickName_1                                = 476;
    public static final int ID_charmNickName_2                                = 477;
    public static final int ID_charmNickName_3                                = 478;
    public static final int ID_charmNickName_4                                = 479;
    public static final int ID_charmNickName_5                                = 480;
    public static final int ID_charmNickName_6                                = 481;
    public static final int ID_charmNickName_7                                = 482;
    public static final int ID_charmNickName_8                                = 483;
    public static final int ID_charmNickName_9                                = 484;
    public static final int ID_charm_rank_0                                   = 485;
    public static final int ID_charm_rank_1                                   = 486;
    public static final int ID_charm_rank_2                                   = 487;
    public static final int ID_charm_rank_3                                   = 488;
    public static final int ID_charm_rank_4                                   = 489;
    public static final int ID_charm_rank_5                                   = 490;
    public static final int ID_charm_rank_6                                   = 491;
    public static final int ID_charm_rank_7                                   = 492;
    public static final int ID_charm_rank_8                                   = 493;
    public static final int ID_charm_rank_9                                   = 494;
    /**
     * The chat buttons have _a/_b pairs from 495, but chatFrameBtn_line sits at 501 between them.
     * chatTextBtn_a is therefore 502, not 501, and a pair stride of 2 fails past the frame button.
     */
    public static final int ID_chatCardModelBtn_a                             = 495;
    public static final int ID_chatCardModelBtn_b                             = 496;
    public static final int ID_chatEmotionBtn_a                               = 497;
    public static final int ID_chatEmotionBtn_b                               = 498;
    public static final int ID_chatFrameBtn_a                                 = 499;
    public static final int ID_chatFrameBtn_b                                 = 500;
    public static final int ID_chatFrameBtn_line                              = 501;
    public static final int ID_chatTextBtn_a                                  = 502;
    public static final int ID_chatTextBtn_b                                  = 503;
    /**
     * chatcloudself (504) and its _High variant (505) are adjacent. checkbox_bg and
     * checkbox_choose follow at 506 and 507.
     */
    public static final int ID_chatcloudself                                  = 504;
    public static final int ID_chatcloudself_High                             = 505;
    public static final int ID_checkbox_bg                                    = 506;
    public static final int ID_checkbox_choose                                = 507;
    public static final int ID_colourBar                                      = 508;
    /**
     * The 21 ctxt_ IDs (509 to 529) are single images with no _a/_b states, running without gaps
     * from ask to use.
     */
    public static final int ID_ctxt_ask                                       = 509;
    public static final int ID_ctxt_asked                                     = 510;
    public static final int ID_ctxt_back                                      = 511;
    public static final int ID_ctxt_bind_phone                                = 512;
    public static final int ID_ctxt_canel                                     = 513;
    public static final int ID_ctxt_chargeCall_history                        = 514;
    public static final int ID_ctxt_collar_end                                = 515;
    public static final int ID_ctxt_exchange                                  = 516;
    public static final int ID_ctxt_exit                                      = 517;
    public static final int ID_ctxt_getCode                                   = 518;
    public static final int ID_ctxt_goto                                      = 519;
    public static final int ID_ctxt_invite                                    = 520;
    public static final int ID_ctxt_look                                      = 521;
    public static final int ID_ctxt_perfect_info                              = 522;
    public static final int ID_ctxt_rebinding                                 = 523;
    public static final int ID_ctxt_recharge                                  = 524;
    public static final int ID_ctxt_record_award                              = 525;
    public static final int ID_ctxt_skip                                      = 526;
    public static final int ID_ctxt_sure                                      = 527;
    public static final int ID_ctxt_update                                    = 528;
    public static final int ID_ctxt_use                                       = 529;
    /**
     * The default_ IDs take 530 to 532, and the _bf_bg image sits right after _bf.
     */
    public static final int ID_default_aiyouxi                                = 530;
    public static final int ID_default_bf                                     = 531;
    public static final int ID_default_bf_bg                                  = 532;
    /**
     * The lower-case dialog_ pieces (533 to 537) are separate images from the Dialog_Bg and
     * Dialog_close IDs at 184 to 194. Swapping the case picks a different texture.
     */
    public static final int ID_dialog_bg_left                                 = 533;
    public static final int ID_dialog_bg_mid                                  = 534;
    public static final int ID_dialog_bgbig_left                              = 535;
    public static final int ID_dialog_bgbig_mid                               = 536;
    public static final int ID_dialog_close                                   = 537;
    /**
     * diamond_anim_k = 540 + k for k from 0 to 6, seven frames after the button pair at 538 and
     * 539.
     */
    public static final int ID_diamondBtn_a                                   = 538;
    public static final int ID_diamondBtn_b                                   = 539;
    public static final int ID_diamond_anim_0                                 = 540;
    public static final int ID_diamond_anim_1                                 = 541;
    public static final int ID_diamond_anim_2                                 = 542;
    public static final int ID_diamond_anim_3                                 = 543;
    public static final int ID_diamond_anim_4                                 = 544;
    public static final int ID_diamond_anim_5                                 = 545;
    public static final int ID_diamond_anim_6                                 = 546;
    /**
     * egg_anim_k = 549 + k for k from 0 to 5. eggbag_txt00 to 04 follow at 555 to 559, so
     * eggbag_txt_k = 555 + k.
     */
    public static final int ID_eggBtn_a                                       = 547;
    public static final int ID_eggBtn_b                                       = 548;
    public static final int ID_egg_anim_0                                     = 549;
    public static final int ID_egg_anim_1                                     = 550;
    public static final int ID_egg_anim_2                                     = 551;
    public static final int ID_egg_anim_3                                     = 552;
    public static final int ID_egg_anim_4                                     = 553;
    public static final int ID_egg_anim_5                                     = 554;
    public static final int ID_eggbag_txt00                                   = 555;
    public static final int ID_eggbag_txt01                                   = 556;
    public static final int ID_eggbag_txt02                                   = 557;
    public static final int ID_eggbag_txt03                                   = 558;
    public static final int ID_eggbag_txt04                                   = 559;
    /**
     * The end-screen IDs run without gaps: four endbg_ (560 to 563), four endicon_ (564 to 567)
     * and eight endtxt_ (568 to 575).
     */
    public static final int ID_endbg_left                                     = 560;
    public static final int ID_endbg_line                                     = 561;
    public static final int ID_endbg_mid                                      = 562;
    public static final int ID_endbg_self                                     = 563;
    public static final int ID_endicon_danxia                                 = 564;
    public static final int ID_endicon_escpe                                  = 565;
    public static final int ID_endicon_shuangxia                              = 566;
    public static final int ID_endicon_win                                    = 567;
    public static final int ID_endtxt_benju                                   = 568;
    public static final int ID_endtxt_dizhu                                   = 569;
    public static final int ID_endtxt_quanju                                  = 570;
    public static final int ID_endtxt_shengfu                                 = 571;
    public static final int ID_endtxt_title                                   = 572;
    public static final int ID_endtxt_tonghuas                                = 573;
    public static final int ID_endtxt_wanjia                                  = 574;
    public static final int ID_endtxt_zongbeis                                = 575;
    /**
     * The four etxt_ IDs take 576 to 579, each a single image.
     */
    public static final int ID_etxt_food                                      = 576;
    public static final int ID_etxt_phone                                     = 577;
    public static final int ID_etxt_state                                     = 578;
    public static final int ID_etxt_time                                      = 579;
    /**
     * fist_anim_k = 582 + k for k from 0 to 9, ten frames, the longest prop animation here.
     */
    public static final int ID_fistBtn_a                                      = 580;
    public static final int ID_fistBtn_b                                      = 581;
    public static final int ID_fist_anim_0                                    = 582;
    public static final int ID_fist_anim_1                                    = 583;
    public static final int ID_fist_anim_2                                    = 584;
    public static final int ID_fist_anim_3                                    = 585;
    public static final int ID_fist_anim_4                                    = 586;
    public static final int ID_fist_anim_5                                    = 587;
    public static final int ID_fist_anim_6                                    = 588;
    public static final int ID_fist_anim_7                                    = 589;
    public static final int ID_fist_anim_8                                    = 590;
    public static final int ID_fist_anim_9                                    = 591;
    /**
     * flowerBtn has only its pair (592, 593) and no frames. The next ID, 594, is friendlist_line,
     * so the button-plus-2 layout does not apply to it.
     */
    public static final int ID_flowerBtn_a                                    = 592;
    public static final int ID_flowerBtn_b                                    = 593;
    public static final int ID_friendlist_line                                = 594;
    /**
     * full_k = 595 + k for k from 0 to 2.
     */
    public static final int ID_full_00                                        = 595;
    public static final int ID_full_01                                        = 596;
    public static final int ID_full_02                                        = 597;
    /**
     * gameLogo is 598, and the five gameRank_ labels take 599 to 603.
     */
    public static final int ID_gameLogo                                       = 598;
    public static final int ID_gameRank_NickLabel                             = 599;
    public static final int ID_gameRank_RankLabel                             = 600;
    public static final int ID_gameRank_ScoreLabel                            = 601;
    public static final int ID_gameRank_myRank                                = 602;
    public static final int ID_gameRank_myScore                               = 603;
    /**
     * gift_anim_k = 606 + k for k from 0 to 4, five frames.
     */
    public static final int ID_giftBtn_a                                      = 604;
    public static final int ID_giftBtn_b                                      = 605;
    public static final int ID_gift_anim_0                                    = 606;
    public static final int ID_gift_anim_1                                    = 607;
    public static final int ID_gift_anim_2                                    = 608;
    public static final int ID_gift_anim_3                                    = 609;
    public static final int ID_gift_anim_4                                    = 610;
    /**
     * goldegg is 611. The three splash IDs at 612 to 614 sit between it and guestLoginBtn_a at
     * 615, outside the name order used around them, which is another reason an ID cannot be
     * located by its name alone.
     */
    public static final int ID_goldegg                                        = 611;
    public static final int ID_zensatraSplash                                  = 612;
    public static final int ID_zensatraSplash2                                 = 613;
    public static final int ID_zensatraSplash_newyear                          = 614;
    public static final int ID_guestLoginBtn_a                                = 615;
    /**
     * The headM_bgFrame suffixes start at 1, so bgFrame_k = 615 + k for k from 1 to 3. Each HD
     * variant is its plain counterpart plus 3; for example, HD_2 = 617 + 3 = 620.
     */
    public static final int ID_headM_bgFrame_1                                = 616;
    public static final int ID_headM_bgFrame_2                                = 617;
    public static final int ID_headM_bgFrame_3                                = 618;
    public static final int ID_headM_bgFrame_HD_1                             = 619;
    public static final int ID_headM_bgFrame_HD_2                             = 620;
    public static final int ID_headM_bgFrame_HD_3                             = 621;
    /**
     * hint_a/_b are 622 and 623. The two icon_income images follow at 624 and 625.
     */
    public static final int ID_hint_a                                         = 622;
    public static final int ID_hint_b                                         = 623;
    public static final int ID_icon_income_0                                  = 624;
    public static final int ID_icon_income_half                               = 625;
    /**
     * infoFrame Mid and Right take 626 and 627; the scroll bar Bg and Fg take 628 and 629.
     */
    public static final int ID_infoFrame_Mid                                  = 626;
    public static final int ID_infoFrame_Right                                = 627;
    public static final int ID_infoScrollBarBg                                = 628;
    public static final int ID_infoScrollBarFg                                = 629;
    /**
     * jfNickName_00 to 10 take 630 to 640, eleven entries, one more than charmNickName's ten.
     * Index 10 is valid here, but the same index applied as charmNickName_0 + 10 gives 485, which
     * is charm_rank_0.
     */
    public static final int ID_jfNickName_00                                  = 630;
    public static final int ID_jfNickName_01                                  = 631;
    public static final int ID_jfNickName_02                                  = 632;
    public static final int ID_jfNickName_03                                  = 633;
    public static final int ID_jfNickName_04                                  = 634;
    public static final int ID_jfNickName_05                                  = 635;
    public static final int ID_jfNickName_06                                  = 636;
    public static final int ID_jfNickName_07                                  = 637;
    public static final int ID_jfNickName_08                                  = 638;
    public static final int ID_jfNickName_09                                  = 639;
    public static final int ID_jfNickName_10                                  = 640;
    /**
     * jifen is 641, and jifen_rank_k = 642 + k for k from 0 to 9. jifen_rank_a follows at 652 =
     * jifen_rank_0 + 10.
     */
    public static final int ID_jifen                                          = 641;
    public static final int ID_jifen_rank_0                                   = 642;
    public static final int ID_jifen_rank_1                                   = 643;
    public static final int ID_jifen_rank_2                                   = 644;
    public static final int ID_jifen_rank_3                                   = 645;
    public static final int ID_jifen_rank_4                                   = 646;
    public static final int ID_jifen_rank_5                                   = 647;
    public static final int ID_jifen_rank_6                                   = 648;
    public static final int ID_jifen_rank_7                                   = 649;
    public static final int ID_jifen_rank_8                                   = 650;
    public static final int ID_jifen_rank_9                                   = 651;
    public static final int ID_jifen_rank_a                                   = 652;
    /**
     * jifenbang _a/_b are 653 and 654, and jindan is 655.
     */
    public static final int ID_jifenbang_a                                    = 653;
    public static final int ID_jifenbang_b                                    = 654;
    public static final int ID_jindan                                         = 655;
    /**
     * kickerBtn has three states, _a to _c, at 656 to 658, so _c = _a + 2.
     */
    public static final int ID_kickerBtn_a                                    = 656;
    public static final int ID_kickerBtn_b                                    = 657;
    public static final int ID_kickerBtn_c                                    = 658;
    /**
     * The app button pair takes 659 and 660, and the logo with the same prefix is 661.
     */
    public static final int ID_kunshanAppBtn_a                                = 659;
    public static final int ID_kunshanAppBtn_b                                = 660;
    public static final int ID_kunshanLogo                                    = 661;
    /**
     * lantern_bg is 662, and lantern_bg0k = 662 + k for k from 1 to 5; for example, bg03 = 665.
     * The set has six IDs in all.
     */
    public static final int ID_lantern_bg                                     = 662;
    public static final int ID_lantern_bg01                                   = 663;
    public static final int ID_lantern_bg02                                   = 664;
    public static final int ID_lantern_bg03                                   = 665;
    public static final int ID_lantern_bg04                                   = 666;
    public static final int ID_lantern_bg05                                   = 667;
    /**
     * The line_ suffixes are not offsets: line_h_5 = 670 = line_h + 2. Each v image is its h image
     * plus 4; for example, line_v_7 = 671 + 4 = 675.
     */
    public static final int ID_line_h                                         = 668;
    public static final int ID_line_h_3                                       = 669;
    public static final int ID_line_h_5                                       = 670;
    public static final int ID_line_h_7                                       = 671;
    public static final int ID_line_v                                         = 672;
    public static final int ID_line_v_3                                       = 673;
    public static final int ID_line_v_5                                       = 674;
    public static final int ID_line_v_7                                       = 675;
    /**
     * The load, loading and login IDs run from 676 to 681. load_shine comes before the three
     * loading_ images.
     */
    public static final int ID_load_shine                                     = 676;
    public static final int ID_loading                                        = 677;
    public static final int ID_loading_slogan                                 = 678;
    public static final int ID_loading_text01                                 = 679;
    public static final int ID_login_Title                                    = 680;
    public static final int ID_login_text_kuang                               = 681;
    /**
     * medalArrow Left and Right are 682 and 683, medalFrame is 684, meili is 685 and menuBtnFrame
     * is 686.
     */
    public static final int ID_medalArrow_Left                                = 682;
    public static final int ID_medalArrow_Right                               = 683;
    public static final int ID_medalFrame                                     = 684;
    public static final int ID_meili                                          = 685;
    public static final int ID_menuBtnFrame                                   = 686;
    /**
     * modifyAccountBtn is 687/688, and moneyBag is 689. moneyYuanbao_0 (690) has no _1 here,
     * whereas prop_yuanbao has three entries at 770 to 772.
     */
    public static final int ID_modifyAccountBtn_a                             = 687;
    public static final int ID_modifyAccountBtn_b                             = 688;
    public static final int ID_moneyBag                                       = 689;
    public static final int ID_moneyYuanbao_0                                 = 690;
    /**
     * Each numeral set has 13 IDs: digits 0 to 9, then add, minus and x. num01_d = 691 + d, with
     * add = 701, minus = 702 and x = 703. Drawing -42 uses 702, 695, 693.
     */
    public static final int ID_num01_0                                        = 691;
    public static final int ID_num01_1                                        = 692;
    public static final int ID_num01_2                                        = 693;
    public static final int ID_num01_3                                        = 694;
    public static final int ID_num01_4                                        = 695;
    public static final int ID_num01_5                                        = 696;
    public static final int ID_num01_6                                        = 697;
    public static final int ID_num01_7                                        = 698;
    public static final int ID_num01_8                                        = 699;
    public static final int ID_num01_9                                        = 700;
    public static final int ID_num01_add                                      = 701;
    public static final int ID_num01_minus                                    = 702;
    public static final int ID_num01_x                                        = 703;
    /**
     * Set s, counting num01 as 1, starts at 691 + 13(s - 1), so num02_0 = 704. For example,
     * num03_7 = 691 + 26 + 7 = 724.
     */
    public static final int ID_num02_0                                        = 704;
    public static final int ID_num02_1                                        = 705;
    public static final int ID_num02_2                                        = 706;
    public static final int ID_num02_3                                        = 707;
    public static final int ID_num02_4                                        = 708;
    public static final int ID_num02_5                                        = 709;
    public static final int ID_num02_6                                        = 710;
    public static final int ID_num02_7                                        = 711;
    public static final int ID_num02_8                                        = 712;
    public static final int ID_num02_9                                        = 713;
    public static final int ID_num02_add                                      = 714;
    public static final int ID_num02_minus                                    = 715;
    public static final int ID_num02_x                                        = 716;
    public static final int ID_num03_0                                        = 717;
    public static final int ID_num03_1                                        = 718;
    public static final int ID_num03_2                                        = 719;
    public static final int ID_num03_3                                        = 720;
    public static final int ID_num03_4                                        = 721;
    public static final int ID_num03_5                                        = 722;
    public static final int ID_num03_6                                        = 723;
    public static final int ID_num03_7                                        = 724;
    public static final int ID_num03_8                                        = 725;
    public static final int ID_num03_9                                        = 726;
    public static final int ID_num03_add                                      = 727;
    public static final int ID_num03_minus                                    = 728;
    public static final int ID_num03_x                                        = 729;
    /**
     * The fourth set is named num4_, not num04_, and starts at 691 + 39 = 730. For example,
     * num4_minus = 730 + 11 = 741.
     */
    public static final int ID_num4_0                                         = 730;
    public static final int ID_num4_1                                         = 731;
    public static final int ID_num4_2                                         = 732;
    public static final int ID_num4_3                                         = 733;
    public static final int ID_num4_4                                         = 734;
    public static final int ID_num4_5                                         = 735;
    public static final int ID_num4_6                                         = 736;
    public static final int ID_num4_7                                         = 737;
    public static final int ID_num4_8                                         = 738;
    public static final int ID_num4_9                                         = 739;
    public static final int ID_num4_add                                       = 740;
    public static final int ID_num4_minus                                     = 741;
    public static final int ID_num4_x                                         = 742;
    /**
     * pass (743) is a single image. The six personInfo IDs follow at 744 to 749.
     */
    public static final int ID_pass                                           = 743;
    public static final int ID_personInfoRankCharmLabelBg                     = 744;
    public static final int ID_personInfoRecordBg                             = 745;
    public static final int ID_personInfoText_From                            = 746;
    public static final int ID_personInfoText_Nick                            = 747;
    public static final int ID_personInfoText_Sex                             = 748;
    public static final int ID_personInfoText_TextFrame                       = 749;
    /**
     * pigAnimationBg (750) is not adjacent to the pig frames at 0 to 62, so it cannot be reached
     * from them by offset. progress_circle follows at 751.
     */
    public static final int ID_pigAnimationBg                                 = 750;
    public static final int ID_progress_circle                                = 751;
    /**
     * The 21 prop_ IDs take 752 to 772. prop_tobuyradio_a (766) has no _b, so 767 is prop_tomoto.
     * prop_yuanbao_k = 770 + k for k from 0 to 2.
     */
    public static final int ID_prop_brick                                     = 752;
    public static final int ID_prop_callfees                                  = 753;
    public static final int ID_prop_clapping                                  = 754;
    public static final int ID_prop_diamond                                   = 755;
    public static final int ID_prop_doublejf                                  = 756;
    public static final int ID_prop_egg                                       = 757;
    public static final int ID_prop_eggbag                                    = 758;
    public static final int ID_prop_escape                                    = 759;
    public static final int ID_prop_fist                                      = 760;
    public static final int ID_prop_gift                                      = 761;
    public static final int ID_prop_lovegift                                  = 762;
    public static final int ID_prop_prizeIsGet                                = 763;
    public static final int ID_prop_protect                                   = 764;
    public static final int ID_prop_rose                                      = 765;
    public static final int ID_prop_tobuyradio_a                              = 766;
    public static final int ID_prop_tomoto                                    = 767;
    public static final int ID_prop_vip                                       = 768;
    public static final int ID_prop_voucher                                   = 769;
    public static final int ID_prop_yuanbao_0                                 = 770;
    public static final int ID_prop_yuanbao_1                                 = 771;
    public static final int ID_prop_yuanbao_2                                 = 772;
    /**
     * propsNameDescFrame (773) and ready (774) are single images placed between the prop icons and
     * the rose frames.
     */
    public static final int ID_propsNameDescFrame                             = 773;
    public static final int ID_ready                                          = 774;
    /**
     * rose_anim_k = 775 + k for k from 0 to 6. No button pair precedes the frames (774 is ready),
     * so the button-plus-2 rule of the other props does not give these IDs.
     */
    public static final int ID_rose_anim_0                                    = 775;
    public static final int ID_rose_anim_1                                    = 776;
    public static final int ID_rose_anim_2                                    = 777;
    public static final int ID_rose_anim_3                                    = 778;
    public static final int ID_rose_anim_4                                    = 779;
    public static final int ID_rose_anim_5                                    = 780;
    public static final int ID_rose_anim_6                                    = 781;
    /**
     * rotat is 782. The three set_txt_ images take 783 to 785, and setbar_slider and setbar_trough
     * take 786 and 787.
     */
    public static final int ID_rotat                                          = 782;
    public static final int ID_set_txt_audio                                  = 783;
    public static final int ID_set_txt_sound                                  = 784;
    public static final int ID_set_txt_tip                                    = 785;
    public static final int ID_setbar_slider                                  = 786;
    public static final int ID_setbar_trough                                  = 787;
    public static final int ID_shake_passcark                                 = 788;
    /**
     * doublejf, protect and vip each have a _gray variant at the plain ID plus 1. sign_love (791)
     * has no gray variant, so sign_protect = 792 follows it directly.
     */
    public static final int ID_sign_doublejf                                  = 789;
    public static final int ID_sign_doublejf_gray                             = 790;
    public static final int ID_sign_love                                      = 791;
    public static final int ID_sign_protect                                   = 792;
    public static final int ID_sign_protect_gray                              = 793;
    public static final int ID_sign_vip                                       = 794;
    public static final int ID_sign_vip_gray                                  = 795;
    /**
     * systemBt_confirm has only an _a, at 796.
     */
    public static final int ID_systemBt_confirm_a                             = 796;
    /**
     * table_bg is 797, and the chairs take 798 to 801 in the order down, left, right, top. A seat
     * number maps to 798 + seat only if seats are numbered in that same order.
     */
    public static final int ID_table_bg                                       = 797;
    public static final int ID_table_chair_down                               = 798;
    public static final int ID_table_chair_left                               = 799;
    public static final int ID_table_chair_right                              = 800;
    public static final int ID_table_chair_top                                = 801;
    /**
     * The unsuffixed task_finish (802) comes before task_finish_0, so task_finish_k = 803 + k for
     * k from 0 to 3, and task_finish_bg is 807. task_light_k = 808 + k for k from 0 to 4.
     */
    public static final int ID_task_finish                                    = 802;
    public static final int ID_task_finish_0                                  = 803;
    public static final int ID_task_finish_1                                  = 804;
    public static final int ID_task_finish_2                                  = 805;
    public static final int ID_task_finish_3                                  = 806;
    public static final int ID_task_finish_bg                                 = 807;
    public static final int ID_task_light_0                                   = 808;
    public static final int ID_task_light_1                                   = 809;
    public static final int ID_task_light_2                                   = 810;
    public static final int ID_task_light_3                                   = 811;
    public static final int ID_task_light_4                                   = 812;
    /**
     * task_main _a/_b are 813 and 814, and its title is 815. The taskfinish_ images at 818 and 819
     * have no underscore after task and are distinct from the task_finish_ IDs.
     */
    public static final int ID_task_main_a                                    = 813;
    public static final int ID_task_main_b                                    = 814;
    public static final int ID_task_main_title                                = 815;
    public static final int ID_task_speed_bg                                  = 816;
    public static final int ID_task_speed_point                               = 817;
    public static final int ID_taskfinish_BG                                  = 818;
    public static final int ID_taskfinish_gongxi                              = 819;
    /**
     * The tip_ and tips_ IDs fill 820 to 835, sixteen single images with no _a/_b states.
     */
    public static final int ID_tip_showPersonInfo                             = 820;
    public static final int ID_tips_Bg_1                                      = 821;
    public static final int ID_tips_Bg_2                                      = 822;
    public static final int ID_tips_ChangeNum                                 = 823;
    public static final int ID_tips_Click                                     = 824;
    public static final int ID_tips_ClickLookAnyoneDate                       = 825;
    public static final int ID_tips_DoubleClick                               = 826;
    public static final int ID_tips_Finger                                    = 827;
    public static final int ID_tips_Forward                                   = 828;
    public static final int ID_tips_MoveSelect                                = 829;
    public static final int ID_tips_MoveUpOutCard                             = 830;
    public static final int ID_tips_SavePassWord                              = 831;
    public static final int ID_tips_Setting                                   = 832;
    public static final int ID_tips_Sort                                      = 833;
    public static final int ID_tips_Trust                                     = 834;
    public static final int ID_tips_exit                                      = 835;
    /**
     * The three title_ IDs take 836 to 838.
     */
    public static final int ID_title_bg_red_scarf                             = 836;
    public static final int ID_title_friend                                   = 837;
    public static final int ID_title_rookieTask                               = 838;
    /**
     * tomato_anim_k = 841 + k for k from 0 to 6, after the button pair at 839 and 840.
     */
    public static final int ID_tomatoBtn_a                                    = 839;
    public static final int ID_tomatoBtn_b                                    = 840;
    public static final int ID_tomato_anim_0                                  = 841;
    public static final int ID_tomato_anim_1                                  = 842;
    public static final int ID_tomato_anim_2                                  = 843;
    public static final int ID_tomato_anim_3                                  = 844;
    public static final int ID_tomato_anim_4                                  = 845;
    public static final int ID_tomato_anim_5                                  = 846;
    public static final int ID_tomato_anim_6                                  = 847;
    /**
     * tuoguan_anim_k = 848 + k for k from 0 to 2, three frames with no button pair before them.
     */
    public static final int ID_tuoguan_anim_0                                 = 848;
    public static final int ID_tuoguan_anim_1                                 = 849;
    public static final int ID_tuoguan_anim_2                                 = 850;
    /**
     * The five txt_ images take 851 to 855. txtlabel_bg left and mid follow at 856 and 857.
     */
    public static final int ID_txt_dizhu                                      = 851;
    public static final int ID_txt_female                                     = 852;
    public static final int ID_txt_jindan                                     = 853;
    public static final int ID_txt_male                                       = 854;
    public static final int ID_txt_tonghuas                                   = 855;
    public static final int ID_txtlabel_bg_left                               = 856;
    public static final int ID_txtlabel_bg_mid                                = 857;
    /**
     * The update IDs take 858 to 860 and vipOnly is 861. The last image ID, 862, follows on the
     * next line.
     */
    public static final int ID_update_Progress_BG2                            = 858;
    public static final int ID_update_Progress_content                        = 859;
    public static final int ID_update_Title                                   = 860;
    public static final int ID_vipOnly                                        = 861;
    public static final int ID_zzzanzhi_logo                                  = 862;
    /**
     * IMAGE_COUNT is 863 = 862 + 1, so an array created with this length has indices 0 to 862, one
     * per image ID. The value is written by hand, not derived from the IDs. A new ID at 863 must
     * come with IMAGE_COUNT = 864; otherwise, for arrays sized this way, a lookup with the new ID
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int IMAGE_COUNT                                       = 863;
}
