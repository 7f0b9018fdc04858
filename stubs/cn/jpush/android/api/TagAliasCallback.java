// Stand-in for the JPush Android client's TagAliasCallback (the JPush client SDK is not served on
// Maven Central).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
