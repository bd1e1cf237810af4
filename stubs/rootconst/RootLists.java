// Stand-in for RootBeer's com.scottyab.rootbeer.Const (not served), under the name the root check uses: the lists of
// root apps, tamper apps, su locations and read-only system paths it checks.
package rootconst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RootLists {
    public static final String[] rootAppPackages = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk",
            "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot", "com.zhiqupk.root.global",
            "com.alephzain.framaroot"};

    public static final String[] dangerousAppPackages = {
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license", "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch", "com.ramdroid.appquarantine", "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN", "com.android.vending.billing.InAppBillingService.LUCK",
            "com.chelpus.luckypatcher", "com.blackmartalpha", "org.blackmart.market", "com.allinone.free",
            "com.repodroid.app", "org.creeplays.hack", "com.baseappfull.fwd", "com.zmapp",
            "com.dv.marketmod.installer", "org.mobilism.android", "com.android.wp.net.log",
            "com.android.camera.update", "cc.madkite.freedom", "com.solohsu.android.edxp.manager",
            "org.meowcat.edxposed.manager", "com.xmodgame", "com.cih.game_cih", "com.charles.lpoqasert",
            "catch_.me_.if_.you_.can_"};

    public static final String[] readOnlyPaths = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    private static final String[] knownSuPaths = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
            "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
            "/system/xbin/", "/cache/", "/data/", "/dev/"};

    // The directories of the phone's PATH (RootBeer adds the device's PATH to the known locations).
    private static final String[] devicePath = {
            "/product/bin/", "/apex/com.android.runtime/bin/", "/system/bin/", "/system/xbin/", "/odm/bin/",
            "/vendor/bin/", "/vendor/xbin/"};

    private RootLists() {
    }

    public static String[] suPaths() {
        List<String> paths = new ArrayList<>(Arrays.asList(knownSuPaths));
        for (String path : devicePath) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths.toArray(new String[0]);
    }
}
