// Stand-in for the SkyShield SDK (cn.stool.skyshield): no shield proxy runs here, so its host list stays empty.
package cn.stool.skyshield;

public class SkyShield {
    private static final SkyShield INSTANCE = new SkyShield();
    private String cachedHosts = "";

    public static SkyShield getInstance() {
        return INSTANCE;
    }

    /** The hosts the shield serves, one a line. */
    public String getCachedHosts() {
        return cachedHosts;
    }

    public void SkyShield_restart() {
    }

    public void SkyShield_stop() {
    }
}
