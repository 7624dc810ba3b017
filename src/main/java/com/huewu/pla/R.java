package com.huewu.pla;

public final class R {
    public static final class attr {
        public static final int absListViewStyle = 0x7f010000;
        /**  Drawable used as a background for selected items.
         May be a reference to a color resource. */
        public static final int listSelector = 0x7f010006;
        /**  When set to true, the selector will be drawn over the selected item.
         Otherwise the selector is drawn behind the selected item. The default
         value is false. */
        public static final int drawSelectorOnTop = 0x7f010007;
        /**  Indicates that this list will always be drawn on top of solid, single-color
         opaque background. This allows the list to optimize drawing. */
        public static final int cacheColorHint = 0x7f01000c;
        /**  Enables the fast scroll thumb that can be dragged to quickly scroll through
         long lists. */
        public static final int fastScrollEnabled = 0x7f01000d;
        /**  When set to true, the list uses a drawing cache during scrolling.
         This makes the rendering faster but uses more memory. The default
         value is true. */
        public static final int scrollingCache = 0x7f010009;
        /**  When set to true, the list will filter results as the user types. The
         List's adapter must support the Filterable interface for this to work. */
        public static final int textFilterEnabled = 0x7f01000a;
        /**  Control how the transcript mode is set */
        public static final int transcriptMode = 0x7f01000b;
        public static final int stackFromBottom = 0x7f010008;
        public static final int choiceMode = 0x7f01000f;
        public static final int fastScrollAlwaysVisible = 0x7f010010;
        public static final int smoothScrollbar = 0x7f01000e;
        public static final int listViewStyle = 0x7f010004;
        public static final int dividerHeight = 0x7f0100aa;
        public static final int headerDividersEnabled = 0x7f0100ab;
        public static final int footerDividersEnabled = 0x7f0100ac;
        public static final int overScrollHeader = 0x7f0100ad;
        public static final int overScrollFooter = 0x7f0100ae;
        public static final int plaContentBackground = 0x7f0100af;
        public static final int plaColumnNumber = 0x7f0100b5;
        public static final int plaLandscapeColumnNumber = 0x7f0100b6;
        public static final int plaColumnPaddingLeft = 0x7f0100b7;
        public static final int plaColumnPaddingRight = 0x7f0100b8;
        public static final int ptrHeight = 0x7f0100c6;
        public static final int ptrSpinnerMarginRight = 0x7f0100c7;
        public static final int ptrArrowMarginRight = 0x7f0100c8;
        public static final int ptrTextSize = 0x7f0100c9;
        public static final int ptrLastUpdateTextSize = 0x7f0100ca;
        public static final int padding = 0x7f010198;
        public static final int paddingStart = 0x7f010191;
        public static final int paddingEnd = 0x7f010192;
        public static final int id = 0x7f010194;
        public static final int tag = 0x7f010195;
        public static final int scrollX = 0x7f010196;
        public static final int scrollY = 0x7f010197;
        public static final int paddingLeft = 0x7f010199;
        public static final int paddingTop = 0x7f01019a;
        public static final int paddingRight = 0x7f01019b;
        public static final int paddingBottom = 0x7f01019c;
        public static final int focusable = 0x7f01019d;
        public static final int focusableInTouchMode = 0x7f01019e;
        public static final int visibility = 0x7f01019f;
        public static final int fitsSystemWindows = 0x7f0101a0;
        public static final int scrollbars = 0x7f0101a1;
        public static final int scrollbarStyle = 0x7f0101a2;
        public static final int isScrollContainer = 0x7f0101a3;
        public static final int fadeScrollbars = 0x7f0101a4;
        public static final int scrollbarFadeDuration = 0x7f0101a5;
        public static final int scrollbarDefaultDelayBeforeFade = 0x7f0101a6;
        public static final int scrollbarSize = 0x7f0101a7;
        public static final int scrollbarThumbHorizontal = 0x7f0101a8;
        public static final int scrollbarThumbVertical = 0x7f0101a9;
        public static final int scrollbarTrackHorizontal = 0x7f0101aa;
        public static final int scrollbarTrackVertical = 0x7f0101ab;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f0101ac;
        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f0101ad;
        public static final int requiresFadingEdge = 0x7f0101af;
        public static final int fadingEdge = 0x7f0101ae;
        public static final int fadingEdgeLength = 0x7f0101b0;
        /**  Defines nextFocusLeft attribute for Views. */
        public static final int nextFocusLeft = 0x7f0101b1;
        /**  Defines nextFocusRight attribute for Views. */
        public static final int nextFocusRight = 0x7f0101b2;
        /**  Defines nextFocusUp attribute for Views. */
        public static final int nextFocusUp = 0x7f0101b3;
        /**  Defines nextFocusDown attribute for Views. */
        public static final int nextFocusDown = 0x7f0101b4;
        public static final int nextFocusForward = 0x7f0101b5;
        public static final int clickable = 0x7f0101b6;
        public static final int longClickable = 0x7f0101b7;
        public static final int saveEnabled = 0x7f0101b8;
        public static final int filterTouchesWhenObscured = 0x7f0101b9;
        public static final int drawingCacheQuality = 0x7f0101ba;
        public static final int keepScreenOn = 0x7f0101bb;
        public static final int duplicateParentState = 0x7f0101bc;
        public static final int minHeight = 0x7f0101bd;
        public static final int minWidth = 0x7f0101be;
        public static final int soundEffectsEnabled = 0x7f0101bf;
        public static final int hapticFeedbackEnabled = 0x7f0101c0;
        public static final int contentDescription = 0x7f0101c1;
        public static final int onClick = 0x7f0101c2;
        public static final int overScrollMode = 0x7f0101c3;
        public static final int alpha = 0x7f0101c4;
        public static final int translationX = 0x7f0101c5;
        public static final int translationY = 0x7f0101c6;
        public static final int transformPivotX = 0x7f0101c7;
        public static final int transformPivotY = 0x7f0101c8;
        public static final int rotation = 0x7f0101c9;
        public static final int rotationX = 0x7f0101ca;
        public static final int rotationY = 0x7f0101cb;
        public static final int scaleX = 0x7f0101cc;
        public static final int scaleY = 0x7f0101cd;
        public static final int verticalScrollbarPosition = 0x7f0101ce;
        public static final int layerType = 0x7f0101cf;
        public static final int layoutDirection = 0x7f0101d0;
        public static final int textDirection = 0x7f0101d1;
        /**  Where the text should be aligned horizontally. */
        public static final int textAlignment = 0x7f0101d2;
        public static final int importantForAccessibility = 0x7f0101d3;
        /**  Whether this view should be treated as an focusable unit by accessibility services. */
        public static final int accessibilityFocusable = 0x7f0101d4;
        public static final int layoutAnimation = 0x7f0101da;
        public static final int animateLayoutChanges = 0x7f0101d7;
        public static final int persistentDrawingCache = 0x7f0101dc;
        public static final int alwaysDrawnWithCache = 0x7f0101dd;
        public static final int addStatesFromChildren = 0x7f0101de;
        public static final int clipToPadding = 0x7f0101d9;
        public static final int animationCache = 0x7f0101db;
        public static final int descendantFocusability = 0x7f0101df;
        public static final int splitMotionEvents = 0x7f0101e0;
        public static final int clipChildren = 0x7f0101d8;
    }
    public static final class styleable {
        public static final int[] AbsListView = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
            0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**  Indicates that this list will always be drawn on top of solid, single-color
         opaque background. This allows the list to optimize drawing. */
        public static final int AbsListView_cacheColorHint = 6;
        /**  When set to true, the list will filter results as the user types. The
         List's adapter must support the Filterable interface for this to work. */
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_transcriptMode = 5;
        
        public static final int[] ListView = {
            0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af
        };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_plaContentBackground = 5;
        
        public static final int[] MultiColumnListView = {
            0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8
        };
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        
        public static final int[] PullToRefreshView = {
            0x7f0100c6, 0x7f0100c7, 0x7f0100c8, 0x7f0100c9, 0x7f0100ca
        };
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrTextSize = 3;
        
        public static final int[] View = {
            0x01010000, 0x010100da, 0x7f010191, 0x7f010192, 0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196, 
            0x7f010197, 0x7f010198, 0x7f010199, 0x7f01019a, 0x7f01019b, 0x7f01019c, 0x7f01019d, 0x7f01019e, 
            0x7f01019f, 0x7f0101a0, 0x7f0101a1, 0x7f0101a2, 0x7f0101a3, 0x7f0101a4, 0x7f0101a5, 0x7f0101a6, 
            0x7f0101a7, 0x7f0101a8, 0x7f0101a9, 0x7f0101aa, 0x7f0101ab, 0x7f0101ac, 0x7f0101ad, 0x7f0101ae, 
            0x7f0101af, 0x7f0101b0, 0x7f0101b1, 0x7f0101b2, 0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6, 
            0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba, 0x7f0101bb, 0x7f0101bc, 0x7f0101bd, 0x7f0101be, 
            0x7f0101bf, 0x7f0101c0, 0x7f0101c1, 0x7f0101c2, 0x7f0101c3, 0x7f0101c4, 0x7f0101c5, 0x7f0101c6, 
            0x7f0101c7, 0x7f0101c8, 0x7f0101c9, 0x7f0101ca, 0x7f0101cb, 0x7f0101cc, 0x7f0101cd, 0x7f0101ce, 
            0x7f0101cf, 0x7f0101d0, 0x7f0101d1, 0x7f0101d2, 0x7f0101d3, 0x7f0101d4
        };
        public static final int View_contentDescription = 50;
        public static final int View_layerType = 64;
        public static final int View_tag = 6;
        public static final int View_hapticFeedbackEnabled = 49;
        public static final int View_layoutDirection = 65;
        public static final int View_rotationX = 59;
        public static final int View_rotationY = 60;
        public static final int View_padding = 9;
        public static final int View_minWidth = 47;
        public static final int View_textAlignment = 67;
        public static final int View_fadeScrollbars = 21;
        public static final int View_saveEnabled = 41;
        public static final int View_textDirection = 66;
        public static final int View_nextFocusRight = 35;
        public static final int View_nextFocusForward = 38;
        public static final int View_paddingTop = 11;
        public static final int View_translationX = 54;
        public static final int View_alpha = 53;
        public static final int View_scrollbarThumbVertical = 26;
        public static final int View_scrollbarSize = 24;
        public static final int View_nextFocusUp = 36;
        public static final int View_importantForAccessibility = 68;
        public static final int View_fadingEdgeLength = 33;
        public static final int View_paddingLeft = 10;
        public static final int View_nextFocusDown = 37;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 30;
        public static final int View_overScrollMode = 52;
        public static final int View_translationY = 55;
        public static final int View_scrollbarTrackHorizontal = 27;
        public static final int View_paddingStart = 2;
        public static final int View_scrollbarThumbHorizontal = 25;
        public static final int View_paddingBottom = 13;
        public static final int View_scrollbarFadeDuration = 22;
        public static final int View_isScrollContainer = 20;
        public static final int View_duplicateParentState = 45;
        public static final int View_nextFocusLeft = 34;
        public static final int View_transformPivotY = 57;
        public static final int View_minHeight = 46;
        public static final int View_fadingEdge = 31;
        public static final int View_accessibilityFocusable = 69;
        public static final int View_rotation = 58;
        public static final int View_longClickable = 40;
        public static final int View_drawingCacheQuality = 43;
        public static final int View_onClick = 51;
        public static final int View_paddingRight = 12;
        public static final int View_scrollbarStyle = 19;
        public static final int View_scrollbars = 18;
        public static final int View_scaleX = 61;
        public static final int View_id = 5;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 29;
        public static final int View_scaleY = 62;
        public static final int View_scrollX = 7;
        public static final int View_scrollY = 8;
        public static final int View_verticalScrollbarPosition = 63;
        public static final int View_paddingEnd = 3;
        public static final int View_clickable = 39;
        public static final int View_fitsSystemWindows = 17;
        public static final int View_visibility = 16;
        public static final int View_filterTouchesWhenObscured = 42;
        public static final int View_requiresFadingEdge = 32;
        public static final int View_transformPivotX = 56;
        public static final int View_keepScreenOn = 44;
        public static final int View_scrollbarDefaultDelayBeforeFade = 23;
        public static final int View_focusableInTouchMode = 15;
        public static final int View_scrollbarTrackVertical = 28;
        public static final int View_soundEffectsEnabled = 48;
        public static final int View_focusable = 14;
        
        public static final int[] ViewGroup = {
            0x7f0101d7, 0x7f0101d8, 0x7f0101d9, 0x7f0101da, 0x7f0101db, 0x7f0101dc, 0x7f0101dd, 0x7f0101de, 
            0x7f0101df, 0x7f0101e0
        };
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_descendantFocusability = 8;
    };
    
    public static final class layout {
        public static final int pull_to_refresh_header = 0x7f0300cc;
    }

    public static final class id {
        public static final int ptr_id_header = 0x7f0d02bc;
        public static final int ptr_id_header_container = 0x7f0d02bb;
        public static final int ptr_id_textwrapper = 0x7f0d02bd;
        public static final int ptr_id_text = 0x7f0d02be;
        public static final int ptr_id_last_updated = 0x7f0d02bf;
        public static final int ptr_id_arrow = 0x7f0d02c0;
        public static final int ptr_id_spinner = 0x7f0d02c1;
        public static final int afterDescendants = 0x7f0d008a;
        public static final int all = 0x7f0d0087;
        public static final int always = 0x7f0d0059;
        public static final int alwaysScroll = 0x7f0d001e;
        public static final int animation = 0x7f0d0088;
        public static final int anyRtl = 0x7f0d007e;
        public static final int auto = 0x7f0d0053;
        public static final int beforeDescendants = 0x7f0d008b;
        public static final int blocksDescendants = 0x7f0d008c;
        public static final int center = 0x7f0d0045;
        public static final int defaultPosition = 0x7f0d0077;
        public static final int disabled = 0x7f0d001f;
        public static final int firstStrong = 0x7f0d007f;
        public static final int gone = 0x7f0d006b;
        public static final int gravity = 0x7f0d0080;
        public static final int hardware = 0x7f0d0078;
        public static final int high = 0x7f0d0074;
        public static final int horizontal = 0x7f0d006e;
        public static final int ifContentScrolls = 0x7f0d0076;
        public static final int inherit = 0x7f0d007a;
        public static final int insideInset = 0x7f0d0070;
        public static final int insideOverlay = 0x7f0d0071;
        public static final int invisible = 0x7f0d006c;
        public static final int left = 0x7f0d0033;
        public static final int locale = 0x7f0d007b;
        public static final int low = 0x7f0d0075;
        public static final int ltr = 0x7f0d007c;
        public static final int multipleChoice = 0x7f0d0021;
        public static final int multipleChoiceModal = 0x7f0d0022;
        public static final int never = 0x7f0d005c;
        public static final int no = 0x7f0d0085;
        public static final int none = 0x7f0d0023;
        public static final int normal = 0x7f0d0020;
        public static final int outsideInset = 0x7f0d0072;
        public static final int outsideOverlay = 0x7f0d0073;
        public static final int right = 0x7f0d0034;
        public static final int rtl = 0x7f0d007d;
        public static final int scrapped_view = 0x7f0d0015;
        public static final int scrolling = 0x7f0d0089;
        public static final int singleChoice = 0x7f0d0024;
        public static final int software = 0x7f0d0079;
        public static final int textEnd = 0x7f0d0081;
        public static final int textStart = 0x7f0d0082;
        public static final int vertical = 0x7f0d006f;
        public static final int viewEnd = 0x7f0d0083;
        public static final int viewStart = 0x7f0d0084;
        public static final int visible = 0x7f0d006d;
        public static final int yes = 0x7f0d0086;
    }

    public static final class string {
        public static final int app_name = 0x7f060069;
        /**  Pull To Refresh */
        public static final int ptr_pull_to_refresh = 0x7f0600ad;
        /**  Release to Refresh */
        public static final int ptr_release_to_refresh = 0x7f0600ae;
        /**  Loading */
        public static final int ptr_loading = 0x7f0600ac;
        public static final int com_sina_weibo_sdk_login = 0x7f060079;
        public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f06007a;
        public static final int com_sina_weibo_sdk_logout = 0x7f06007b;
        public static final int ptr_last_updated = 0x7f0600ab;
        public static final int ssdk_alipay = 0x7f060014;
        public static final int ssdk_alipay_client_inavailable = 0x7f060015;
        public static final int ssdk_baidutieba = 0x7f0600e6;
        public static final int ssdk_baidutieba_client_inavailable = 0x7f0600e7;
        public static final int ssdk_bluetooth = 0x7f060016;
        public static final int ssdk_douban = 0x7f060017;
        public static final int ssdk_dropbox = 0x7f060018;
        public static final int ssdk_email = 0x7f060019;
        public static final int ssdk_evernote = 0x7f06001a;
        public static final int ssdk_facebook = 0x7f06001b;
        public static final int ssdk_facebookmessenger = 0x7f06001c;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f0600e8;
        public static final int ssdk_flickr = 0x7f06001d;
        public static final int ssdk_foursquare = 0x7f06001e;
        public static final int ssdk_google_plus_client_inavailable = 0x7f06001f;
        public static final int ssdk_googleplus = 0x7f060020;
        public static final int ssdk_instagram = 0x7f060021;
        public static final int ssdk_instagram_client_inavailable = 0x7f060022;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f060023;
        public static final int ssdk_instapager_login_html = 0x7f0600e9;
        public static final int ssdk_instapaper = 0x7f060024;
        public static final int ssdk_instapaper_email = 0x7f060025;
        public static final int ssdk_instapaper_login = 0x7f060026;
        public static final int ssdk_instapaper_logining = 0x7f060027;
        public static final int ssdk_instapaper_pwd = 0x7f060028;
        public static final int ssdk_kaixin = 0x7f060029;
        public static final int ssdk_kakaostory = 0x7f06002a;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f06002b;
        public static final int ssdk_kakaotalk = 0x7f06002c;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f06002d;
        public static final int ssdk_laiwang = 0x7f06002e;
        public static final int ssdk_laiwang_client_inavailable = 0x7f06002f;
        public static final int ssdk_laiwangmoments = 0x7f060030;
        public static final int ssdk_line = 0x7f060031;
        public static final int ssdk_line_client_inavailable = 0x7f060032;
        public static final int ssdk_linkedin = 0x7f060033;
        public static final int ssdk_mingdao = 0x7f060034;
        public static final int ssdk_mingdao_share_content = 0x7f060035;
        public static final int ssdk_neteasemicroblog = 0x7f060036;
        public static final int ssdk_oks_cancel = 0x7f060037;
        public static final int ssdk_oks_confirm = 0x7f0600ea;
        public static final int ssdk_oks_contacts = 0x7f0600eb;
        public static final int ssdk_oks_multi_share = 0x7f06003a;
        public static final int ssdk_oks_pull_to_refresh = 0x7f06003b;
        public static final int ssdk_oks_refreshing = 0x7f06003c;
        public static final int ssdk_oks_release_to_refresh = 0x7f06003d;
        public static final int ssdk_oks_share = 0x7f060041;
        public static final int ssdk_oks_share_canceled = 0x7f060042;
        public static final int ssdk_oks_share_completed = 0x7f060043;
        public static final int ssdk_oks_share_failed = 0x7f060044;
        public static final int ssdk_oks_sharing = 0x7f060046;
        public static final int ssdk_pinterest = 0x7f060047;
        public static final int ssdk_pinterest_client_inavailable = 0x7f060048;
        public static final int ssdk_pocket = 0x7f060049;
        public static final int ssdk_qq = 0x7f06004a;
        public static final int ssdk_qq_client_inavailable = 0x7f06004b;
        public static final int ssdk_qzone = 0x7f06004c;
        public static final int ssdk_renren = 0x7f06004d;
        public static final int ssdk_share_to_baidutieba = 0x7f0600ec;
        public static final int ssdk_share_to_mingdao = 0x7f06004e;
        public static final int ssdk_share_to_qq = 0x7f06004f;
        public static final int ssdk_share_to_qzone = 0x7f060050;
        public static final int ssdk_share_to_qzone_default = 0x7f060051;
        public static final int ssdk_shortmessage = 0x7f060052;
        public static final int ssdk_sinaweibo = 0x7f060053;
        public static final int ssdk_sohumicroblog = 0x7f060054;
        public static final int ssdk_sohusuishenkan = 0x7f060055;
        public static final int ssdk_tencentweibo = 0x7f060056;
        public static final int ssdk_tumblr = 0x7f060057;
        public static final int ssdk_twitter = 0x7f060058;
        public static final int ssdk_use_login_button = 0x7f060059;
        public static final int ssdk_vkontakte = 0x7f06005a;
        public static final int ssdk_website = 0x7f06005b;
        public static final int ssdk_wechat = 0x7f06005c;
        public static final int ssdk_wechat_client_inavailable = 0x7f06005d;
        public static final int ssdk_wechatfavorite = 0x7f06005e;
        public static final int ssdk_wechatmoments = 0x7f06005f;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f060060;
        public static final int ssdk_weibo_upload_content = 0x7f060061;
        public static final int ssdk_whatsapp = 0x7f060062;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f060063;
        public static final int ssdk_yixin = 0x7f060064;
        public static final int ssdk_yixin_client_inavailable = 0x7f060065;
        public static final int ssdk_yixinmoments = 0x7f060066;
        public static final int ssdk_youdao = 0x7f060067;
    }
    
    public static final class dimen {
        public static final int header_footer_left_right_padding = 0x7f080079;
        public static final int header_footer_top_bottom_padding = 0x7f08007a;
        public static final int indicator_corner_radius = 0x7f08007f;
        public static final int indicator_internal_padding = 0x7f080080;
        public static final int indicator_right_padding = 0x7f080081;
    }

    public static final class drawable {
        public static final int arrow = 0x7f020047;
        public static final int ad_button_015_refresh_down_arrow = 0x7f020046;
        /**  The spinning loading icon */
        public static final int updating_spinner = 0x7f0201a7;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f0201b2;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f0201b3;
        public static final int updating = 0x7f0201a6;
    }
}
