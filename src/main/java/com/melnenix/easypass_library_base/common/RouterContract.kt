/*
 * Central table of route strings for the app's modules, used as navigation targets. Each module
 * object nests Uri, Activity, Fragment and Key holders. Uri constants are full URIs built from the
 * private SCHEME and HOST plus a path, while Activity and Fragment constants are bare paths
 * starting with a slash. Module names come from the private ModuleName object, so most paths begin
 * with their module's segment. All values are compile-time constants, so callers read them
 * directly without any setup.
 */
package com.melnenix.easypass_library_base.common

object RouterContract {

    /**
     * Shared by every Uri constant below, so changing either value changes all full URIs at once.
     */
    private const val SCHEME = "arouter"
    private const val HOST = "m.aliyun.com"

    /**
     * Private, so these segments can only be reused inside this object; being const vals lets them
     * appear inside the other const string templates.
     */
    private object ModuleName {
        const val MAIN = "main"
        const val FINANCE = "finance"
        const val HAPPY = "happy"
        const val SECOND_HAND_CAR = "second_hand_car"
        const val HOMEMAKING = "homemaking"
        const val GOODS_ARRIVED_HOME = "goods_arrived_home"
        const val ACTIVITY_CENTER = "activity_center"
        const val VIDEO = "video"
    }

    // main
    object MainModule {
        /**
         * Each Uri is SCHEME, then ://, then HOST, then the same path as the matching Activity
         * constant, so the two forms stay in step only if both are edited together.
         */
        object Uri {
            const val MAIN = "$SCHEME://$HOST/${ModuleName.MAIN}/activity/main"
            const val LOGIN = "$SCHEME://$HOST/${ModuleName.MAIN}/activity/login"
        }

        object Activity {
            const val MAIN = "/${ModuleName.MAIN}/activity/main"
            const val LOGIN = "/${ModuleName.MAIN}/activity/login"
        }

        object Fragment {
            /**
             * Has no module segment, unlike the Finance, Happy and Video fragment paths, which
             * begin with their module name; VideoModule.Fragment.VIDEO holds a different string.
             */
            const val VIDEO = "/fragment/video"
        }

        object Key {

        }
    }

    // finance
    object FinanceModule {
        object Uri {
            const val FINANCE = "$SCHEME://$HOST/${ModuleName.FINANCE}/activity/finance"
        }

        object Activity {
            const val FINANCE = "/${ModuleName.FINANCE}/activity/finance"
        }

        object Fragment {
            const val FINANCE = "/${ModuleName.FINANCE}/fragment/finance"
        }

        object Key {

        }
    }

    // happy
    object HappyModule {
        object Uri {
            const val HAPPY = "$SCHEME://$HOST/${ModuleName.HAPPY}/activity/happy"
        }

        object Activity {
            const val HAPPY = "/${ModuleName.HAPPY}/activity/happy"
        }

        object Fragment {
            const val HAPPY = "/${ModuleName.HAPPY}/fragment/happy"
        }

        object Key {

        }
    }

    // second_hand_car
    object SecondHandCarModule {
        object Uri {
            const val SECOND_HAND_CAR =
                "$SCHEME://$HOST/${ModuleName.SECOND_HAND_CAR}/activity/second_hand_car"
        }

        object Activity {
            const val SECOND_HAND_CAR = "/${ModuleName.SECOND_HAND_CAR}/activity/second_hand_car"
        }

        object Fragment {

        }

        object Key {

        }
    }

    // homemaking
    object HomemakingModule {
        object Uri {
            const val HOMEMAKING =
                "$SCHEME://$HOST/${ModuleName.HOMEMAKING}/activity/homemaking"
        }

        object Activity {
            const val HOMEMAKING = "/${ModuleName.HOMEMAKING}/activity/homemaking"
        }

        object Fragment {

        }

        object Key {

        }
    }

    // goods_arrived_home
    object GoodsArrivedHomeModule {
        object Uri {
            const val GOODS_ARRIVED_HOME =
                "$SCHEME://$HOST/${ModuleName.GOODS_ARRIVED_HOME}/activity/goods_arrived_home"
        }

        object Activity {
            const val GOODS_ARRIVED_HOME =
                "/${ModuleName.GOODS_ARRIVED_HOME}/activity/goods_arrived_home"
        }

        object Fragment {

        }

        object Key {

        }
    }

    // activity_center
    object ActivityCenterModule {
        object Uri {
            const val ACTIVITY_CENTER =
                "$SCHEME://$HOST/${ModuleName.ACTIVITY_CENTER}/activity/activity_center"
        }

        object Activity {
            const val ACTIVITY_CENTER =
                "/${ModuleName.ACTIVITY_CENTER}/activity/activity_center"
        }

        object Fragment {

        }

        object Key{
        }
    }

    // video
    object VideoModule {
        object Uri {
            const val VIDEO = "$SCHEME://$HOST/${ModuleName.VIDEO}/activity/video"
        }

        object Activity {
            const val VIDEO = "/${ModuleName.VIDEO}/activity/video"
        }

        object Fragment{
            const val VIDEO = "/${ModuleName.VIDEO}/fragment/video"
        }

        object Key{

        }
    }
}
