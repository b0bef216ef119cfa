/*
 * Maps each custom view's attribute set to an int array of attribute ids plus index constants into
 * that array. A constant named View_attr holds the position of attr within the array named View,
 * so code that reads attributes in array order finds each value by that position. The index values
 * follow the array slots, not the order the constants are declared in, and each array's length
 * equals the number of index constants sharing its prefix.
 */
package cn.com.pelrara.publicinspect;

/**
 * Only static final fields; each array pairs with the constants that use its name as prefix.
 */
public final class R$styleable
{
        /**
         * AlphaView_av_tabIconNormal is 0, the first slot of AlphaView; the six AlphaView indices
         * run 0 to 5 in declaration order.
         */
        public static final int AlphaView_av_tabIconNormal = 0;
        public static final int AlphaView_av_tabIconSelected = 1;
        public static final int AlphaView_av_tabText = 2;
        public static final int AlphaView_av_tabTextSize = 3;
        public static final int AlphaView_av_textColorNormal = 4;
        public static final int AlphaView_av_textColorSelected = 5;
        /**
         * Six ids, one per AlphaView index; for example AlphaView_av_tabText = 2 selects the third
         * id.
         */
        public static final int[] AlphaView = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976 };
        public static final int Banner_default_image = 0;
        public static final int Banner_delay_time = 1;
        /**
         * Banner_image_scale_type is declared third but points at 12, the last of Banner's
         * thirteen slots, so declaration order says nothing about position.
         */
        public static final int Banner_image_scale_type = 12;
        public static final int Banner_indicator_drawable_selected = 10;
        public static final int Banner_indicator_drawable_unselected = 11;
        public static final int Banner_indicator_height = 8;
        public static final int Banner_indicator_margin = 9;
        public static final int Banner_indicator_width = 7;
        public static final int Banner_is_auto_play = 2;
        public static final int Banner_title_background = 3;
        public static final int Banner_title_height = 6;
        public static final int Banner_title_textcolor = 4;
        public static final int Banner_title_textsize = 5;
        /**
         * Thirteen entries, matching Banner indices 0 to 12; reordering this array would shift
         * every Banner lookup.
         */
        public static final int[] Banner = { 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
        public static final int CircleImageView_civ_BorderColor = 1;
        public static final int CircleImageView_civ_BorderOverlay = 3;
        /**
         * CircleImageView_civ_BorderWidth is slot 0 though declared third; the four indices 0 to 3
         * cover the array below.
         */
        public static final int CircleImageView_civ_BorderWidth = 0;
        public static final int CircleImageView_civ_FillColor = 2;
        /**
         * Four ids for the four CircleImageView indices.
         */
        public static final int[] CircleImageView = { 2130771990, 2130771991, 2130771992, 2130771993 };
        public static final int CircleIndicator_ci_dotPadding = 4;
        public static final int CircleIndicator_ci_isBlink = 7;
        public static final int CircleIndicator_ci_isStroke = 5;
        public static final int CircleIndicator_ci_normalRadius = 0;
        public static final int CircleIndicator_ci_normalRadiusColor = 1;
        public static final int CircleIndicator_ci_normalStrokeWidth = 6;
        public static final int CircleIndicator_ci_selectedRadius = 2;
        public static final int CircleIndicator_ci_selectedRadiusColor = 3;
        /**
         * Eight slots; CircleIndicator_ci_normalRadius = 0 is the first and ci_isBlink = 7 the
         * last.
         */
        public static final int[] CircleIndicator = { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001 };
        public static final int CircularProgressBar_cpbStyle = 0;
        public static final int CircularProgressBar_cpb_color = 1;
        public static final int CircularProgressBar_cpb_colors = 2;
        public static final int CircularProgressBar_cpb_max_sweep_angle = 5;
        public static final int CircularProgressBar_cpb_min_sweep_angle = 4;
        public static final int CircularProgressBar_cpb_rotation_speed = 7;
        public static final int CircularProgressBar_cpb_stroke_width = 3;
        public static final int CircularProgressBar_cpb_sweep_speed = 6;
        /**
         * Eight slots for CircularProgressBar; cpb_min_sweep_angle = 4 sits just before
         * cpb_max_sweep_angle = 5.
         */
        public static final int[] CircularProgressBar = { 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009 };
        public static final int Gallery_android_galleryItemBackground = 0;
        /**
         * A single entry, so Gallery_android_galleryItemBackground can only be index 0.
         */
        public static final int[] Gallery = { 16842828 };
        public static final int HeaderViewPager_hvp_topOffset = 0;
        /**
         * One entry, read through HeaderViewPager_hvp_topOffset = 0.
         */
        public static final int[] HeaderViewPager = { 2130772010 };
        public static final int HexagonView_hexagonBorderColor = 4;
        public static final int HexagonView_hexagonBorderOverlay = 10;
        public static final int HexagonView_hexagonBorderWidth = 3;
        public static final int HexagonView_hexagonBreakLineCount = 7;
        public static final int HexagonView_hexagonCorner = 6;
        public static final int HexagonView_hexagonFillColor = 5;
        public static final int HexagonView_hexagonMaxLine = 8;
        public static final int HexagonView_hexagonOrientation = 11;
        /**
         * HexagonView_hexagonText is slot 0, though declared ninth.
         */
        public static final int HexagonView_hexagonText = 0;
        public static final int HexagonView_hexagonTextColor = 2;
        public static final int HexagonView_hexagonTextSize = 1;
        public static final int HexagonView_hexagonTextSpacing = 9;
        /**
         * Twelve ids for HexagonView indices 0 to 11.
         */
        public static final int[] HexagonView = { 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022 };
        public static final int LoopViewPager_lvp_delayTime = 1;
        public static final int LoopViewPager_lvp_isAutoLoop = 0;
        /**
         * Two slots: lvp_isAutoLoop is 0 and lvp_delayTime is 1.
         */
        public static final int[] LoopViewPager = { 2130772023, 2130772024 };
        public static final int MultiStateView_msv_emptyView = 1;
        public static final int MultiStateView_msv_errorView = 2;
        public static final int MultiStateView_msv_loadingView = 0;
        public static final int MultiStateView_msv_viewState = 3;
        /**
         * Four slots; msv_loadingView = 0 comes before msv_emptyView = 1.
         */
        public static final int[] MultiStateView = { 2130772025, 2130772026, 2130772027, 2130772028 };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**
         * Eleven ids for PagerSlidingTabStrip indices 0 to 10; pstsIndicatorColor = 0 selects the
         * first.
         */
        public static final int[] PagerSlidingTabStrip = { 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039 };
        public static final int PullZoomView_pzv_isParallax = 2;
        public static final int PullZoomView_pzv_isZoomEnable = 1;
        public static final int PullZoomView_pzv_sensitive = 0;
        public static final int PullZoomView_pzv_zoomTime = 3;
        /**
         * Four slots; pzv_sensitive = 0 is first and pzv_zoomTime = 3 last.
         */
        public static final int[] PullZoomView = { 2130772040, 2130772041, 2130772042, 2130772043 };
        public static final int ScrollableLayout_scrollable_autoMaxScroll = 7;
        public static final int ScrollableLayout_scrollable_autoMaxScrollViewId = 8;
        public static final int ScrollableLayout_scrollable_closeUpAnimationMillis = 5;
        public static final int ScrollableLayout_scrollable_closeUpAnimatorInterpolator = 6;
        public static final int ScrollableLayout_scrollable_considerIdleMillis = 2;
        public static final int ScrollableLayout_scrollable_defaultCloseUp = 3;
        public static final int ScrollableLayout_scrollable_friction = 4;
        public static final int ScrollableLayout_scrollable_maxScroll = 0;
        public static final int ScrollableLayout_scrollable_scrollerFlywheel = 1;
        /**
         * Nine ids for ScrollableLayout indices 0 to 8; scrollable_maxScroll = 0 selects the
         * first.
         */
        public static final int[] ScrollableLayout = { 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052 };
        public static final int StarRatingView_rateable = 3;
        public static final int StarRatingView_rating = 2;
        public static final int StarRatingView_size = 4;
        public static final int StarRatingView_star_off = 1;
        public static final int StarRatingView_star_on = 0;
        /**
         * Five slots; star_on = 0 and size = 4 bound the range.
         */
        public static final int[] StarRatingView = { 2130772053, 2130772054, 2130772055, 2130772056, 2130772057 };
        public static final int TabTitleIndicator_tti_dividerColor = 6;
        public static final int TabTitleIndicator_tti_dividerPaddingTopBottom = 5;
        public static final int TabTitleIndicator_tti_dividerWidth = 4;
        public static final int TabTitleIndicator_tti_indicatorColor = 1;
        public static final int TabTitleIndicator_tti_indicatorHeight = 0;
        /**
         * tti_scrollOffset = 15 is the last of TabTitleIndicator's sixteen slots.
         */
        public static final int TabTitleIndicator_tti_scrollOffset = 15;
        public static final int TabTitleIndicator_tti_tabBackground = 13;
        public static final int TabTitleIndicator_tti_tabPaddingLeftRight = 8;
        public static final int TabTitleIndicator_tti_tabTextColorNormal = 11;
        public static final int TabTitleIndicator_tti_tabTextColorSelected = 12;
        public static final int TabTitleIndicator_tti_tabTextSizeNormal = 9;
        public static final int TabTitleIndicator_tti_tabTextSizeSelected = 10;
        public static final int TabTitleIndicator_tti_triangleHeight = 7;
        public static final int TabTitleIndicator_tti_underlineColor = 3;
        public static final int TabTitleIndicator_tti_underlineHeight = 2;
        public static final int TabTitleIndicator_tti_visibleCount = 14;
        /**
         * Sixteen ids for TabTitleIndicator indices 0 to 15; for example tti_indicatorHeight = 0
         * selects the first id.
         */
        public static final int[] TabTitleIndicator = { 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073 };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
        /**
         * Three ids; the lower-case name is its own prefix, so roundedimageview_border_thickness =
         * 0 selects the first.
         */
        public static final int[] roundedimageview = { 2130772074, 2130772075, 2130772076 };
}
