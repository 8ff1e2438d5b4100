/*
 * Contact feed that fetches over HTTP using values from default shared preferences. update builds
 * a binary-format request with the saved per-source versions and the client id, and adds the
 * Authorization header. A null stream returns false. A 401 or 403 resets the auth ticket and
 * returns false. Otherwise processStream feeds entries to the listener. buildSyncRequest builds
 * the same parameters, but from the feed's own version and preferences object.
 */
package com.ixtanex.sync.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixtanex.Log;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.Alt;
import com.ixtanex.fdp.feed.FeedReaderListener;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.contacts.ContactFeed;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.io.InputStream;
import java.util.Iterator;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class StubContactFeed extends ContactFeed {
    private static final String LOG_TAG = StubContactFeed.class.getSimpleName();
    private final Context context;

    protected StubContactFeed(Context context, FeedManager feedManager, ServiceManager serviceManager) {
        super(feedManager, context, serviceManager);
        this.context = context;
    }

    @Override
    protected HttpMethod buildSyncRequest() {
        final String url = getFeedUrl();
        final String ver = getStringVersion();
        final String clientId = this.getPreferences().getClientId();
        builder.start(url);
        builder.addParameter("alt", Alt.binary.getId());
        builder.addParameter("ver", ver);
        builder.addParameter("client_id", clientId);
        return builder.buildRequest();
    }

    private String getContactsSyncVersion(SharedPreferences prefs) {
        // Joins the saved versions as "source@version", separated by commas. For example,
        // {"3":"v1","5":"v2"} becomes "3@v1,5@v2", in JSONObject key order. An empty map or
        // unparsable JSON gives "0:0".
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String versions = prefs.getString("sync.contacts.version.json", "{}");
            JSONObject result = new JSONObject(versions);
            if (result.length() < 1) {
                return "0:0";
            } else {
                for (Iterator iterator = result.keys(); iterator.hasNext(); ) {
                    String tmp = (String)iterator.next();
                    String value = result.getString(tmp);
                    stringBuilder.append(tmp + "@" + value);
                    // Breaking on the last key stops a trailing comma from being added.
                    if (!iterator.hasNext()) break;
                    stringBuilder.append(",");
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "getContactsSyncVersion", e);
            return "0:0";
        }

        return stringBuilder.toString();
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 0;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "contacts";
    }

    @Override
    public boolean isDataSourceRuntime(long l) {
        // Returns false for every source id.
        return false;
    }

    @Override
    protected ContactEntry newInstance(MetaPID id) {
        // The feed's entries are StubContactEntry instances.
        return new StubContactEntry(id);
    }

    @Override
    public boolean update(FeedReaderListener<ContactEntry> contactEntryReaderListener, String method) throws Exception {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        InputStream stream = null;
        try {
            String url = getFeedUrl();
            String ver = getContactsSyncVersion(prefs);
            String clientId = prefs.getString("client_id", "");
            String authTicket = prefs.getString("Authorization", "");

            builder.start(url);
            builder.addParameter("alt", Alt.binary.getId());
            builder.addParameter("ver", ver);
            builder.addParameter("client_id", clientId);
            HttpMethod req = builder.buildRequest();
            // The ticket goes in the header as "auth=" plus the ticket; buildSyncRequest adds no
            // such header.
            req.addRequestHeader(new Header("Authorization", "auth=" + authTicket));

            stream = hostAPI.execute2(req);
            if (stream == null) {
                return false;
            } else {
                int nStatusCode = req.getStatusCode();
                // Unauthorized or forbidden: the stored ticket is reset and false is returned
                // without parsing, so no listener callback runs.
                if ((nStatusCode == HttpStatus.SC_UNAUTHORIZED) || (nStatusCode == HttpStatus.SC_FORBIDDEN)) {
                    getPreferences().resetAuthTicket(true);
                    return false;
                }

                return processStream(stream, contactEntryReaderListener);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on every exit, including the early returns, closing the stream and detaching
            // the reader's listeners when a reader exists.
            HUDUtils.close(stream);
            if (reader != null) {
                reader.removeListeners();
            }
        }
    }
}
