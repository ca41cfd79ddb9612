/*
 * Holds the string constants used as analytics page paths and event names, grouped into nested
 * classes by app area. Most values are slash-prefixed paths whose nesting mirrors the classes,
 * such as Feedback.Like.REVIEW under "/feedback/like"; a few are bare words like "pop" or "set".
 * Bracketed tokens such as [type] or [pop] are literal text here, and no code in this class
 * replaces them. Only Receive builds values from other constants.
 */
package com.melvinor.common.stats;

public class StatsEvents {
	/**
	 * Public and not final, so any code can reassign it; no constant in this class uses it.
	 */
	public static String WEB_SEPERATOR = "/";

	// ----------- feedback ---------------------
	public static class Feedback {
		/**
		 * Feedback paths nest as "/feedback", then "/feedback/like" with its sharing actions, plus
		 * "/feedback/problem".
		 */
		public static final String NAME = "/feedback";

		public static class Like {
			public static final String NAME = "/feedback/like";
			public static final String REVIEW = "/feedback/like/review";
			public static final String EMAIL = "/feedback/like/share-email";
			public static final String FACEBOOK = "/feedback/like/share-facebook";
		}

		public static final String PROBLEM = "/feedback/problem";
	}

	// ----------- main screens ---------------------
	public static class Main {
		/**
		 * Same path as Custom.NAME, "/custom".
		 */
		public static final String VIDEO_CLICK = "/custom"; 
		public static final String CONTACTS_CLICK = "/contacts";
		public static final String LOG_CLICK = "/log";
		public static final String POPOUT_CLICK = "/direct-popout-start";

		
		public static final String COMPOSE_MESSAGE_PAGE = "/compose";
		public static final String SELECT_CONTACT_PAGE = "/select-contact";
		public static final String PREVIEW_PAGE = "/preview-pop";
		public static final String SET_PAGE = "/set-pop";

		/**
		 * [feature] is a path segment, so substituting a feature name "x" gives
		 * "/features/x/activate".
		 */
		public static final String FEATURE_ENABLE = "/features/[feature]/activate";
		public static final String FEATURE_DISABLE = "/features/[feature]/deactivate";

		public static final String ATTACH_POP = "/compose/attach-pop?popout-type=[type]?popout=[pop]";

		public static final String INVITE_NEW_USER = "/compose/invite-new-user";
		/**
		 * Three placeholders, [type], [pop] and [userType]; SEND_WITHOUT_POP below keeps only
		 * [type].
		 */
		public static final String SEND_WITH_POP = "/compose/send-pop-done?poput-type=[type]?popout=[pop]&userType=[userType]";
		public static final String SEND_WITHOUT_POP = "/compose/send-sms-done?poput-type=[type]";
		public static final String INPUT_TEXT = "/compose/input-text";

		public static final String SELECT_DEFAULT_PAGE = "/select-default";
		public static final String MY_PAGE = "/my";
		public static final String FEATURED_PAGE = "/featured";
		public static final String POPULAR_PAGE = "/popular";
		public static final String PACKS_PAGE = "/packs";
		public static final String SETTINGS_PAGE = "/settings";
		/**
		 * Ends with a slash, unlike the other paths in Main.
		 */
		public static final String SERVICES_MORE = "/services/tap-more/";
		public static final String LOG_MESSAGE_TAP_CLICK = "/log/message/tap";
		public static final String LOG_MESSAGE_REPLY = "/log/message/log-reply";
	}

	// ----------- launch ---------------------
	public static class Lanuch {
		/**
		 * Bare names without a slash, unlike the page paths under Lanuch.
		 */
		public static final String NAME = "launch";

		public static class Enter {
			public static final String NAME_PAGE = "/launch/enter?type=[type]";
			public static final String NAME = "enter";
			public static final String PLAYED_WEB = "played-web-invite-video";
		}

		public static class Play {
			public static final String LABEL_TUTORIAL_PAGE = "/launch/intro-video/start";
			public static final String NAME = "intro-video";
		}
		
		public static class Registration
		{
			public static final String NAME = "registration";
			/**
			 * [count] fills the visitCount parameter of the registration menu page.
			 */
			public static final String PAGE_MENU_PAGE = "/launch/registration/menu?visitCount=[count]";
			public static final String SUCESS_PAGE = "/launch/registration/success?type=[type]";

			public static class PhoneNumber {
				public static final String LABEL_NUMBER_IDENTIFICATION = "/launch/registration/number-identification?type=[type]";
				public static final String LABEL_NOTIFICATION_PAGE = "/launch/registration/notification?type=[type]";
				public static final String LABEL_SMS_WAIT_LONG_PAGE = "/launch/registration/sms-wait-long";
				public static final String LABEL_SMS_WAIT_SHORT_PAGE = "/launch/registration/sms-wait-short";
				/**
				 * Three placeholders, [type], [origin] and [result], each in its own "&"-joined
				 * query parameter.
				 */
				public static final String LABEL_SMS_SENT_PAGE = "/launch/registration/sms-sent?type=[type]&origin=[origin]&result=[result]";
				public static final String LABEL_SMS_SUCCEED_PAGE = "/launch/registration/sms-received";
				public static final String LABEL_SMS_FAIL_PAGE = "/launch/registration/sms-failed";
				public static final String LABEL_MANUALLY_PAGE = "/launch/registration/entered-phone";
				public static final String LABEL_SMS_FAIL_SENT_PAGE = "/launch/registration/sms-sent-failed?type=[type]";
				public static final String NAME = "phone_number";
			}
		}
		
		public static class SlideTour
		{
			public static final String NAME = "slide-tour";
			/**
			 * One path per slide-tour page, numbered 1 to 5 in the last segment.
			 */
			public static final String PAGE1 ="/launch/slide-tour/page1";
			public static final String PAGE2 ="/launch/slide-tour/page2";
			public static final String PAGE3 ="/launch/slide-tour/page3";
			public static final String PAGE4 ="/launch/slide-tour/page4";
			public static final String PAGE5 ="/launch/slide-tour/page5";
		}
	}

	// ----------- Pop ---------------------
	public static class Pop {
		/**
		 * Pop.NAME and its actions are bare words, while RECIEVE_PAGE and OPEN_IN_APP are paths.
		 */
		public static final String NAME = "pop";

		public static final String ACTION_SET = "set";
		public static final String ACTION_PREVIEW = "preview";

		/**
		 * Three placeholders, [pop], [inout] and [state], each introduced by "?".
		 */
		public static final String RECIEVE_PAGE = "/receive/popin?inpop=[pop]?poptype=[inout]?state=[state]";
		/**
		 * [char-count] fills the char-count query parameter.
		 */
		public static final String OPEN_IN_APP = "/pop-message/open-in-app?char-count=[char-count]";
	}

	// ----------- PopIn ---------------------
	public static class PopIn {
		public static final String NAME = "popin";

		/**
		 * Not final, like the other PopIn, Rate, PackAPK and WhatsNew paths, so these can be
		 * reassigned and are read at runtime rather than inlined as compile-time constants.
		 */
		public static String REPLACE_DEFAULT_PAGE = "/popin/set-done?type=default?pop=[pop]&count=[count]";
		/**
		 * Differs from REPLACE_DEFAULT_PAGE only in having type=contact instead of type=default.
		 */
		public static String REPLACE_CONTACT_PAGE = "/popin/set-done?type=contact?pop=[pop]&count=[count]";

		public static String SHARE_SCREEN_VIEW = "/popin/share/share-screen";
		public static String CANCEL_SHARE = "/popin/share/no-thanks";
		/**
		 * The single placeholder [value] fills the Always-inform parameter.
		 */
		public static String APPROVE_SHARE = "/popin/share/ok?Always-inform=[value]";
		public static String SHARE_DONE = "/popin/share/sent-done";
		public static String SHARE_ANOTHER_POP = "/popin/share/another-pop";
	}

	// ----------- Custom ---------------------
	public static class Custom {
		/**
		 * All Custom paths start with this "/custom" prefix, which Main.VIDEO_CLICK also uses.
		 */
		public static final String NAME = "/custom";

		/**
		 * [type] forms a path segment here rather than a query value, as it does in SET_TO_CONTACT
		 * and SET_TO_DEFAULT.
		 */
		public static final String SELECT_CONTACT = "/custom/done-contact/[type]";

		public static final String SELECT_PHOTO = "/custom/photo/gallery";
		public static final String SELECT_PHOTO_OK = "/custom/photo/gallery/ok";

		public static final String SELECT_VIDEO = "/custom/video/gallery";
		public static final String SELECT_VIDEO_OK = "/custom/video/gallery/ok";

		public static final String SET_TO_CONTACT = "/custom/set-to-contact/[type]";
		public static final String SET_TO_DEFAULT = "/custom/set-to-default/[type]";

		public static final String SHOOT_PHOTO = "/custom/photo/shoot";
		public static final String SHOOT_PHOTO_OK = "/custom/photo/shoot/ok";

		public static final String SHOOT_VIDEO = "/custom/video/shoot";
		public static final String SHOOT_VIDEO_OK = "/custom/video/shoot/ok";
	}

	// ----------- Pop out ---------------------
	public static class PopOut {
		public static final String NAME = "pop_out";

		public static final String ACTION_DIRECT = "direct";
		public static final String ACTION_LOG = "log";
		public static final String ACTION_REPLY = "reply";
	}

	// ----------- keep alive ---------------------
	public static class KeepAlive {
		public static final String NAME = "keep_alive";

	}

	// ----------- locked ---------------------
	public static class Locked {
		public static final String NAME = "locked";

		public static final String UNLOCK_VIDEO = "/locked/unlock-video";
		public static final String UNLOCK_SUCCESS = "/locked/unlock-success";
		public static final String INVITE_FRIEND_LIST_PAGE = "/locked/invite-5-friends";
		/**
		 * Three placeholders, [invited], [changed] and [uninvited], joined with "&".
		 */
		public static final String INVITE_SENT = "/locked/inviting-page?friend-invited=[invited]&changed=[changed]&uninvited-friends=[uninvited]";
		public static final String INVITE_FAILED = "/locked/initation-failed";
		public static final String INVITE_NO_THANKS = "/locked/no-thanks";
		
		/**
		 * [reason] is the only placeholder among the Locked paths apart from those of INVITE_SENT.
		 */
		public static final String INVITE_SMS_FAILED = "/locked/sms-faild-to-invite?reason=[reason]";
	}

	// ----------- rate us ---------------------
	public static class Rate {
		public static final String NAME = "rateus";
		
		
		public static String SHOW= "/rateus/show";
		public static String CLICK= "/rateus/click";
		public static String NO_THANKS= "/rateus/nothanks";
	}
	
	public static class PackAPK {
		public static final String NAME = "pack-apk";
		
		/**
		 * Each of these paths takes the pack name through the [pack-name] placeholder.
		 */
		public static String NOTIFICATION_RECEIVED= "/pack-apk/notification-show?pack-name=[pack-name]";
		public static String NOTIFICATION_CLICKED= "/pack-apk/notification-clicked?pack-name=[pack-name]";
		public static String DOWNLOAD_FROM_GALLERY = "/pack-apk/gallery-download-click?pack-name=[pack-name]";
		/**
		 * Adds [had-pops-before] as a second placeholder after [pack-name].
		 */
		public static String PACK_INSTALL = "/pack-apk/enter?pack-name=[pack-name]&had-pops-before=[had-pops-before]";
	}
	
	// ----------- whats new ---------------------
	public static class WhatsNew {
		public static final String NAME = "whatsnew";

		public static String SHOW= "/whatsnew/show";
		public static String CLICK= "/whatsnew/click";
		public static String IGNORE= "/whatsnew/ignore";
	}

	// ----------- Services ---------------------
	public static class Services {
		/**
		 * Every Services page puts [service] as the second path segment.
		 */
		public static final String NAME = "/services";
		public static final String ACTIVATE_PAGE = "/services/[service]/activate";
		public static final String FAILED_PAGE = "/services/[service]/active_failed";
		public static final String CANCELED_PAGE = "/services/[service]/active_cancel";
		public static final String DEACTIVATE_PAGE = "/services/[service]/deactivate";
	}

	// ----------- Receive ---------------------
	public static class Receive {
		public static final String NAME = "/receive";
		/**
		 * Evaluates to "//receive/popout/missed".
		 */
		public static final String MISSED = "/" + NAME + "/popout/missed";

		public static class PopIn {
			/**
			 * Receive.NAME is qualified because inside this class NAME means this class's own
			 * field; the result is "/receive/popin".
			 */
			public static final String NAME = Receive.NAME + "/popin";
			/**
			 * Here NAME is PopIn's own field, so this gives
			 * "/receive/popin/activate-notification/[service]".
			 */
			public static final String NOTIFICATION_ACTIVATE = NAME
					+ "/activate-notification/[service]";
			public static final String NOTIFICATION_TAP = NAME
					+ "/activate-notification/[service]/tap";
			public static final String REPLY_POP = NAME
					+ "/view/reply-pop?inpop=[pop]";
			public static final String GO_TO_APP = NAME
					+ "/view/go-to-gallery?inpop=[pop]";
			/**
			 * Each PopIn view path builds on "/receive/popin", e.g.
			 * "/receive/popin/click-open-screen-pop?inpop=[pop]".
			 */
			public static final String VIEW_POP = NAME
					+ "/click-open-screen-pop?inpop=[pop]";
		}
	}

}
