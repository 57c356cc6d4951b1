/*
 * Loads build metadata (version, creation time, repository revision) for a class from a properties
 * asset named after that class, and memoizes the result per class, including failures. load is
 * synchronized, which guards the shared HashMap, and toString prints the time back in the same
 * pattern the parser expects.
 */
package app.release;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import com.taltanix.daijia.driver.app.DriverApp;

public final class ReleaseInfo {

    /**
     * Keyed by the requesting class, where a null value marks a lookup that already failed.
     */
    static Map<Class<?>, ReleaseInfo> instances = new HashMap<Class<?>, ReleaseInfo>();

    private final String version;
    private final Date createTime;
    private final String repoRevision;

    public ReleaseInfo(String version, Date createTime, String repoRevision) {
        this.version = version;
        this.repoRevision = repoRevision;
        this.createTime = createTime;
    }

    public static synchronized <T> ReleaseInfo load(Class<T> clazz) {

        // This uses containsKey rather than a null check on get, so a cached failure returns null
        // at once without reading the asset again.
        if (instances.containsKey(clazz)) {
            return instances.get(clazz);
        }

        try {

            // The asset path is the folder name plus the fully qualified class name, e.g.
            // ams-sdk-release-info/app.release.ReleaseInfo.
            InputStream inStream = DriverApp.getInstance().getAssets().open("ams-sdk-release-info" + File.separator + clazz.getName());

            Properties props = new Properties();
            props.load(inStream);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            String version = (String) props.get("version");
            // A missing createTime, or a value not in this pattern, throws and sends the load into
            // the failure branch.
            Date createTime = dateFormatter.parse(props.getProperty("createTime"));
            String repoRevision = props.getProperty("repoRevision");

            ReleaseInfo releaseInfo = new ReleaseInfo(version, createTime, repoRevision);
            instances.put(clazz, releaseInfo);
            return releaseInfo;

        } catch (Exception e) {

            // a failed lookup is cached as null
            instances.put(clazz, null);
            return null;

        }

    }

    @Override
    public final String toString() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String time = dateFormatter.format(createTime);
        return "version=" + version + ", createTime=" + time + ", repoRevision=" + repoRevision;
    }

}
