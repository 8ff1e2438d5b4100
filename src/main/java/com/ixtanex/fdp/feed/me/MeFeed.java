/*
 * Feed named "me" that carries property key/value pairs and issues named actions. The constructor
 * registers one binary reader per field, each reading a string through the feed's shared mBuffer,
 * and calls initReaders only after both are in place. Every doAction helper passes parameter names
 * and values as two arrays matched by position, turning ids into strings with toString. fields and
 * defaultValues are index-aligned, so both fields default to the empty string.
 */
package com.ixtanex.fdp.feed.me;

import android.content.Context;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class MeFeed extends BaseFeed<MeEntry, MeDBHelper> {
  public static final String PROTOCOL_VERSION = "1.1";
  
  public static final String[] fields = {
    "propertyKey",
    "propertyValue",
    };
  
  public static final String[] defaultValues = {
    "",
    ""
    };
    
  
  public MeFeed(FeedManager module, Context context, ServiceManager serviceManager) {
    super(module, new MeDBHelper(context, module.getDatabaseName()), serviceManager);
    
    dataReaders.put("propertyKey", new BinaryDataReader<MeEntry>() {
      @Override
      public void process(DataInputStream dataInputStream, MeEntry newEntry) throws IOException {
        newEntry.setPropertyKey(FDPMyProperty.parse(readString(dataInputStream, MeFeed.this.mBuffer)));
      }
    });
    
    dataReaders.put("propertyValue", new BinaryDataReader<MeEntry>() {
      @Override
      public void process(DataInputStream dataInputStream, MeEntry newEntry) throws IOException {
        String cPropertyValue = readString(dataInputStream, MeFeed.this.mBuffer);
        newEntry.setPropertyValue(cPropertyValue);
      }
    });
   
    // Runs after both readers are in dataReaders.
    initReaders();
  }
  
  public void doActionCallTo(String phoneNumber, MetaPID locationId) {
    doAction("callTo", new String[] {"phoneNumber", "locationId"}, 
        new String[] {phoneNumber, locationId.toString()});
  }

  /**
   * The date is sent as decimal text, so 42 becomes "42".
   */
  public void doActionFeedback(String description, long date, String email, String type, MetaPID taskId) {
    doAction("feedback", new String[] {"description", "date", "email", "type", "taskId"}, 
        new String[] {description, Long.toString(date), email, type, taskId.toString()});
  }
  
  public void doActionQueueLoginAll() {
    // Sends the action with no parameters, as two empty arrays.
    doAction("queueLoginAll", new String[] {}, new String[] {});
  }

  public void doActionQueueLogoutAll(MetaPID msgId) {
    doAction("queueLogoutAll", new String[] {"message"}, new String[] {msgId.toString()});
  }

  public void doActionSetLanguage(MetaPID languageId) {
    doAction("setLanguage", new String[] {"langId"}, new String[] {languageId.toString()});
  }
  
  public void doActionSetLocation(MetaPID locationId) {
    doAction("setLocation", new String[] {"locationId"}, new String[] {locationId.toString()});
  }
  
  public void doActionSetXmppStatus(FDPChatStatus status, String message) {
    doAction("setXmppStatus", 
        new String[] {"xmppStatus", "customMessage"}, 
        new String[] {status.getSerializedForm(), message});
  }  
  
  @Override
  public String[] getDefaultValues() {
    return defaultValues;
  }
  
  @Override
  public String getFeedProtocolVersion() {
    // The version stored by the database helper is returned as is. PROTOCOL_VERSION is used only
    // when none is stored, because a stored "1.1" is replaced by the same value.
    String sVersion = dbHelper.getFeedProtocolVersion();
    if (sVersion == null || PROTOCOL_VERSION.equals(sVersion)) {
      sVersion = PROTOCOL_VERSION;
    }

    return sVersion;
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
    return "me";
  }
  
  @Override
  public boolean isDataSourceRuntime(long sourceId) {
    // A source counts as runtime when its type is 15 or 16. getSourceType is called once for each
    // comparison.
    return (getSourceType(sourceId) == 15) || (getSourceType(sourceId) == 16);
  }
  
  @Override
  protected MeEntry newInstance(MetaPID id) {
    return new MeEntry(id);
  }
}
