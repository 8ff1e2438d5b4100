/*
 * Keeps one registry of feed entry services, keyed by each service's name, and builds it from a
 * fixed list of factories. initServices drives start-up: registerServices creates and init()s
 * every service, then joinModels links models to their parent models, calls initModel in
 * registration order and attaches reader listeners. After that, the broadcast methods pass
 * clearing, connection and authorization events to each registered service. The single instance is
 * created by the first getInstance call and handed to the FeedManager it was built with, so that
 * FeedManager holds a reference back to this manager.
 */
package com.ixtanex.fdp;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.calldetails.CallDetailServiceSimpleFactory;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailModel;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailService;
import com.ixtanex.fdp.feed.calllog.CallLogServiceSimpleFactory;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.calls.CallServiceSimpleFactory;
import com.ixtanex.fdp.feed.calls.model.CallModel;
import com.ixtanex.fdp.feed.calls.model.CallService;
import com.ixtanex.fdp.feed.chatmessagedeliveries.model.FdpChatMessageDeliveryServiceFactory;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageServiceSimple;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageServiceSimpleFactory;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageModel;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimpleFactory;
import com.ixtanex.fdp.feed.chatsessions.model.ChatSessionModel;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmileImageModel;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmileImageServiceFactory;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmilesImageService;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmilesReaderListener;
import com.ixtanex.fdp.feed.chatsmiles.model.FdpChatSmileService;
import com.ixtanex.fdp.feed.chatsmiles.model.FdpChatSmileServiceFactory;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberServiceSimpleFactory;
import com.ixtanex.fdp.feed.conferencepermissions.model.FdpConferencePermissionsModel;
import com.ixtanex.fdp.feed.conferencepermissions.model.FdpConferencePermissionsService;
import com.ixtanex.fdp.feed.conferencepermissions.model.FdpConferencePermissionsServiceFactory;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimpleFactory;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceModel;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusServiceSimpleFactory;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusModel;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.fdp.feed.contactpermissions.model.FdpContactPermissionsModel;
import com.ixtanex.fdp.feed.contactpermissions.model.FdpContactPermissionsService;
import com.ixtanex.fdp.feed.contactpermissions.model.FdpContactPermissionsServiceFactory;
import com.ixtanex.fdp.feed.contacts.ContactServiceSimpleFactory;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.contactstatus.model.ContactStatusModel;
import com.ixtanex.fdp.feed.contactstatus.model.ContactStatusService;
import com.ixtanex.fdp.feed.contactstatus.model.ContactStatusServiceFactory;
import com.ixtanex.fdp.feed.fdpimage.FdpImageServiceSimpleFactory;
import com.ixtanex.fdp.feed.fdpimage.ImageModel;
import com.ixtanex.fdp.feed.fdpimage.ImageReaderListener;
import com.ixtanex.fdp.feed.fdpimage.ImageService;
import com.ixtanex.fdp.feed.fdpimage.ImageServiceFactory;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageModel;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageService;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactServiceSimpleFactory;
import com.ixtanex.fdp.feed.groups.GroupServiceSimpleFactory;
import com.ixtanex.fdp.feed.locations.LocationServiceSimpleFactory;
import com.ixtanex.fdp.feed.me.MeServiceSimpleFactory;
import com.ixtanex.fdp.feed.mycalldetails.model.MycallDetailModel;
import com.ixtanex.fdp.feed.mycalldetails.model.MycallDetailService;
import com.ixtanex.fdp.feed.mycalldetails.model.MycallDetailServiceFactory;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimpleFactory;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallServiceSimpleFactory;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberServiceFactory;
import com.ixtanex.fdp.feed.queue_members_stat.model.FdpQueueMemberStatisticModel;
import com.ixtanex.fdp.feed.queue_members_stat.model.FdpQueueMemberStatisticService;
import com.ixtanex.fdp.feed.queue_members_stat.model.FdpQueueMemberStatisticServiceFactory;
import com.ixtanex.fdp.feed.queue_members_status.model.FdpQueueMemberStatusModel;
import com.ixtanex.fdp.feed.queue_members_status.model.FdpQueueMemberStatusService;
import com.ixtanex.fdp.feed.queue_members_status.model.FdpQueueMemberStatusServiceFactory;
import com.ixtanex.fdp.feed.queue_stat_calls.model.FdpQueueStatCallsModel;
import com.ixtanex.fdp.feed.queue_stat_calls.model.FdpQueueStatCallsService;
import com.ixtanex.fdp.feed.queue_stat_calls.model.FdpQueueStatCallsServiceFactory;
import com.ixtanex.fdp.feed.queue_stat_members.model.FdpQueueStatMembersModel;
import com.ixtanex.fdp.feed.queue_stat_members.model.FdpQueueStatMembersService;
import com.ixtanex.fdp.feed.queue_stat_members.model.FdpQueueStatMembersServiceFactory;
import com.ixtanex.fdp.feed.queuelogoutreasons.model.QueueLogoutReasonServiceFactory;
import com.ixtanex.fdp.feed.queuemembercalls.model.FdpQueueMemberCallModel;
import com.ixtanex.fdp.feed.queuemembercalls.model.FdpQueueMemberCallService;
import com.ixtanex.fdp.feed.queuemembercalls.model.FdpQueueMemberCallServiceFactory;
import com.ixtanex.fdp.feed.queuemessages.QueueMessageServiceSimpleFactory;
import com.ixtanex.fdp.feed.queuepermissions.FdpQueuePermissionsServiceSimpleFactory;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsModel;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsService;
import com.ixtanex.fdp.feed.queues.FdpQueueServiceSimpleFactory;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.fdp.feed.quickinbox.model.QuickInboxServiceFactory;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksServiceSimpleFactory;
import com.ixtanex.fdp.feed.ringtones.data.FdpRingtoneReaderListener;
import com.ixtanex.fdp.feed.ringtones.data.RingtoneDataModel;
import com.ixtanex.fdp.feed.ringtones.data.RingtoneDataService;
import com.ixtanex.fdp.feed.ringtones.data.RingtoneDataServiceFactory;
import com.ixtanex.fdp.feed.ringtones.model.FdpRingtoneService;
import com.ixtanex.fdp.feed.ringtones.model.FdpRingtoneServiceFactory;
import com.ixtanex.fdp.feed.server.model.FdpServerServiceSimpleFactory;
import com.ixtanex.fdp.feed.settings.FdpSettingServiceSimpleFactory;
import com.ixtanex.fdp.feed.time.model.TimeServiceFactory;
import com.ixtanex.fdp.feed.useractivity.model.FdpUserActivityServiceFactory;
import com.ixtanex.fdp.feed.voicemail_transcription.model.FdpVoicemailTranscriptionModel;
import com.ixtanex.fdp.feed.voicemail_transcription.model.FdpVoicemailTranscriptionService;
import com.ixtanex.fdp.feed.voicemail_transcription.model.FdpVoicemailTranscriptionServiceFactory;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageServiceSimpleFactory;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageService;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.fdp.service.ServiceFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ServiceManager {
  
  private static final String LOG_TAG = "ServiceManager";
  /**
   * Set by the first getInstance call and never reset anywhere in this class.
   */
  private static ServiceManager instance = null;
  /**
   * Static and sorted by integer key, so iterating values() yields service names in ascending key
   * order, which register(ServiceFactory) makes equal to registration order. For example, the me
   * service gets key 1 and the recent talks service gets key 44, so initModel runs on the me
   * service first. Being static, it is shared by every instance and is not cleared by
   * initServices.
   */
  protected static final Map<Integer, String> modelInitOrder = new TreeMap<Integer, String>();
  /**
   * Counter that register(ServiceFactory) increments before use, so keys start at 1; initServices
   * resets it to 0 before registering.
   */
  protected int modelOrder;
  
  /**
   * Keyed by EntryServiceBase.getName(), so a second service with the same name replaces the
   * first. It is a HashMap, so loops over values() visit services in no defined order, not
   * registration order.
   */
  protected Map <String, EntryServiceBase> services; 
  /**
   * Only ever set to true, and only after both registration and model joining have completed.
   */
  private volatile boolean mInitialized = false; 
  
  /**
   * Only the first call builds the instance and calls feedManager.setServiceManager. Later calls
   * return the existing instance and ignore their argument, so passing a different FeedManager
   * then has no effect.
   */
  public static ServiceManager getInstance(FeedManager feedManager) { 
    if (instance == null) {
      instance = new ServiceManager(feedManager);
      feedManager.setServiceManager(instance);
    }
    return instance;
  }
  
  protected final FeedManager mFeedManager;

  /**
   * The services map starts empty, and that empty state is the condition registerServices checks
   * before filling it.
   */
  protected ServiceManager(FeedManager feedManager) { 
    this.services = new HashMap<String, EntryServiceBase>();
    mFeedManager = feedManager;
  }
  
  /**
   * Asks every registered service to clear its model, in HashMap order rather than registration
   * order.
   */
  public void clearModel() {
    for(EntryServiceBase service : services.values()) { 
      service.clearModel();
    }
  }

  /**
   * Also runs as the final step of onConnectionLost, after every service has been told the
   * connection is lost.
   */
  public void clearRuntimeData() {
    for(EntryServiceBase service : services.values()) { 
      service.clearRuntimeData();
    }  
  }
  
  /**
   * The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the caller
   * assigns the result, not here. An unknown name returns null.
   */
  @SuppressWarnings("unchecked")
  public <F extends EntryServiceBase> F getService(String name) { 
    return (F) services.get(name);
  }
  
  /**
   * Synchronized together with isInitialized. The counter is reset before registering so keys
   * begin at 1. On a repeated call, registerServices adds nothing because the map is non-empty,
   * yet joinModels still runs again and calls initModel on every name already held in
   * modelInitOrder. Log.e reports the elapsed milliseconds for the whole sequence.
   */
  public synchronized void initServices() {
    long start = System.currentTimeMillis();
    modelOrder = 0;
    registerServices();
    joinModels();
    mInitialized = true;
    Log.e(LOG_TAG, "Model loading time = " + (System.currentTimeMillis() - start) );
  }

  /**
   * Runs only while the map is empty. The order of these calls becomes the order in which
   * joinModels later calls initModel, so moving a line changes when that model is initialized
   * relative to the others.
   */
  public void registerServices() {
    if (services.isEmpty()) { 
     register(new MeServiceSimpleFactory()); 
     register(new LocationServiceSimpleFactory()); 
     register(new FdpSettingServiceSimpleFactory()); 
     register(new GroupServiceSimpleFactory()); 
     register(new GroupContactServiceSimpleFactory());
     register(new ContactServiceSimpleFactory()); 
     register(new CallServiceSimpleFactory()); 
     register(new MycallServiceSimpleFactory()); 
     register(new ChatSessionServiceSimpleFactory());
     register(new ChatMessageServiceSimpleFactory());
     register(new ImageServiceFactory());
     register(new ChatSmileImageServiceFactory());
     register(new ContactStatusServiceFactory());
     register(new VoicemailMessageServiceSimpleFactory());
     register(new FdpVoicemailTranscriptionServiceFactory());
     register(new FdpImageServiceSimpleFactory());
     register(new FdpChatSmileServiceFactory());
     register(new CallLogServiceSimpleFactory());
     register(new TimeServiceFactory());
     register(new QueueLogoutReasonServiceFactory());
     register(new FdpQueueServiceSimpleFactory());
     register(new FdpQueueStatMembersServiceFactory());
     register(new FdpQueueStatCallsServiceFactory());
     register(new FdpQueueMemberCallServiceFactory());
     register(new QueueMessageServiceSimpleFactory());
     register(new FdpQueueMemberServiceFactory());
     register(new FdpQueueMemberStatisticServiceFactory());
     register(new FdpQueueMemberStatusServiceFactory());
     register(new FdpQueueCallServiceSimpleFactory());
     register(new FdpQueuePermissionsServiceSimpleFactory()); 
     register(new FdpUserActivityServiceFactory()); 
     register(new FdpConferenceServiceSimpleFactory());
     register(new FdpConferenceStatusServiceSimpleFactory());
     register(new FdpConferenceMemberServiceSimpleFactory());
     register(new FdpChatMessageDeliveryServiceFactory());
     register(new QuickInboxServiceFactory());
     register(new FdpContactPermissionsServiceFactory() );
     register(new FdpConferencePermissionsServiceFactory());
     register(new MycallDetailServiceFactory());
     register(new CallDetailServiceSimpleFactory());
     register(new FdpRingtoneServiceFactory());
     register(new RingtoneDataServiceFactory());
     register(new FdpServerServiceSimpleFactory());
     register(new RecentTalksServiceSimpleFactory());
    }
  }

  /**
   * Each string passed to services.get must equal getName() of a registered service; a mismatch
   * yields null and a NullPointerException at the following getModel call. The contacts, calls,
   * chat session and chat message services are reached through their getInstance methods instead
   * of the map. Every parent link is set before any initModel runs.
   */
  protected void joinModels() { 
    ContactService contactService = ContactsServiceSimple.getInstance();
    ContactStatusService conactStatusService = (ContactStatusService) services.get("contactstatus");
    // This contacts model becomes the parent of the contact status, calls, fdpImage, contact
    // permissions and call details models.
    ContactModel contactsModel = contactService.getModel();
    ContactStatusModel conactStatusModel = conactStatusService.getModel();
    conactStatusModel.setParentModel(contactsModel);
    
    CallService callService = CallServiceSimple.getInstance();
    CallModel callModel = callService.getModel();
    callModel.setParentModel(contactsModel);
    
    ImageService imgService = (ImageService) services.get("images");
    FdpImageService fdpImgService = (FdpImageService) services.get("fdpImage");
    FdpImageModel fdpImgModel = fdpImgService.getModel();
    fdpImgModel.setParentModel(contactsModel);
    // Forms a two-level chain: the images model hangs under fdpImage, which in turn hangs under
    // contacts.
    ImageModel imgModel = imgService.getModel();
    imgModel.setParentModel(fdpImgModel);
    
    ChatSmilesImageService chatSmileImgService = (ChatSmilesImageService) services.get("chat_smiles_images");
    FdpChatSmileService fdpChatSmileService = (FdpChatSmileService) services.get("chatsmiles");
    ChatSmileImageModel chatSmileImgModel = chatSmileImgService.getModel();
    chatSmileImgModel.setParentModel(fdpChatSmileService.getModel());
    
    RingtoneDataService ringtoneDataService = (RingtoneDataService) services.get("ringtone_data");
    FdpRingtoneService fdpRingtoneService = (FdpRingtoneService) services.get("ringtones");
    RingtoneDataModel ringtoneDataModel = ringtoneDataService.getModel();
    ringtoneDataModel.setParentModel(fdpRingtoneService.getModel());
    
    VoicemailMessageService voicemailService = (VoicemailMessageService) services.get("voicemailbox");
    FdpVoicemailTranscriptionService transcriptionService = (FdpVoicemailTranscriptionService) services.get("voicemail_transcription");
    FdpVoicemailTranscriptionModel transcriptionModel = transcriptionService.getModel();
    transcriptionModel.setParentModel(voicemailService.getModel());
    
    ChatSessionModel chatSessionModel = ChatSessionServiceSimple.getInstance().getModel();
    ChatMessageModel chatMessageModel = ChatMessageServiceSimple.getInstance().getModel();
    chatMessageModel.setParentModel(chatSessionModel);
    
    FdpConferenceStatusService conferenceStatusService = (FdpConferenceStatusService) services.get("conferencestatus");
    FdpConferenceService conferenceService = (FdpConferenceService) services.get("conferences");
    // The conference model is the parent of both the conference status model and the conference
    // permissions model further down.
    FdpConferenceModel confModel = conferenceService.getModel();
    FdpConferenceStatusModel confStatusModel = conferenceStatusService.getModel();
    confStatusModel.setParentModel(confModel);
    
    FdpContactPermissionsService contactPermissionsService = (FdpContactPermissionsService ) services.get("contactpermissions");
    FdpContactPermissionsModel contactPermissionsModel = contactPermissionsService.getModel();
    contactPermissionsModel.setParentModel(contactsModel);
    
    FdpConferencePermissionsService confPermissionsService = (FdpConferencePermissionsService ) services.get("conferencepermissions");
    FdpConferencePermissionsModel confPermissionsModel = confPermissionsService.getModel();
    confPermissionsModel.setParentModel(confModel);
    
    MycallDetailService mycallDetailService = (MycallDetailService) services.get("mycalldetails");
    MycallDetailModel mycallDetailModel = mycallDetailService.getModel();
    MycallService mycallService = (MycallService) services.get("mycalls");
    MycallModel mycallModel = mycallService.getModel();
    mycallDetailModel.setParentModel(mycallModel);
    
    CallDetailService  callDetailService =(CallDetailService) services.get("calldetails");
    CallDetailModel callDetailModel = callDetailService.getModel();
    callDetailModel.setParentModel(contactsModel);
    
    FdpQueueService queueService = (FdpQueueService) services.get("queues");
    // The queues model is the parent of the stat calls, stat members and permissions models; it
    // gets no parent of its own here.
    FdpQueueModel queuesModel = queueService.getModel();

    FdpQueueStatCallsService queueStatCallsService = (FdpQueueStatCallsService) services.get("queue_stat_calls");
    FdpQueueStatCallsModel qStatCallsModel = queueStatCallsService.getModel();
    qStatCallsModel.setParentModel(queuesModel);
    
    FdpQueueStatMembersService queueStatMembersService = (FdpQueueStatMembersService) services.get("queue_stat_members");
    FdpQueueStatMembersModel qStatMembersModel = queueStatMembersService.getModel();
    qStatMembersModel.setParentModel(queuesModel);

    FdpQueuePermissionsService queuePermissionsService = (FdpQueuePermissionsService ) services.get("queuepermissions");
    FdpQueuePermissionsModel qPermissionsModel = queuePermissionsService.getModel();
    qPermissionsModel.setParentModel(queuesModel);
    
    //Queue Member
    FdpQueueMemberService queueMemberService = (FdpQueueMemberService) services.get("queue_members");
    // Parent of the member statistic, member status and member call models set below.
    FdpQueueMemberModel qMemberModel = queueMemberService.getModel();
    
    FdpQueueMemberStatisticService queueMemberStatisticService = (FdpQueueMemberStatisticService) services.get("queue_members_stat");
    FdpQueueMemberStatisticModel qMemberStatisticModel = queueMemberStatisticService.getModel();
    qMemberStatisticModel.setParentModel(qMemberModel);
    
    FdpQueueMemberStatusService queueMemberStatusService = (FdpQueueMemberStatusService) services.get("queue_members_status");
    FdpQueueMemberStatusModel qMemberStatusModel = queueMemberStatusService.getModel();
    qMemberStatusModel.setParentModel(qMemberModel);
    
    FdpQueueMemberCallService queueMemberCallService = (FdpQueueMemberCallService) services.get("queuemembercalls");
    FdpQueueMemberCallModel qMemberCallModel = queueMemberCallService.getModel();
    qMemberCallModel.setParentModel(qMemberModel);

    // Runs after every setParentModel above and walks the TreeMap in key order, which is
    // registration order. Services added directly through register(EntryServiceBase) have no key
    // and are not initialized here. A name registered twice appears under two keys, so the service
    // kept in the map gets initModel twice.
    for (String serviceName : modelInitOrder.values()) {
      EntryServiceBase service = getService(serviceName);
      service.initModel();
    }
    
    // One listener is both attached to the fdpImage service and passed to syncImages on the images
    // service, so both paths report to the same object. This listener and the two below are
    // attached only after every initModel call has run.
    ImageReaderListener imageReaderListener = new ImageReaderListener();
    fdpImgService.addUpdateListener(imageReaderListener);
    imgService.syncImages(imageReaderListener);
    
    ChatSmilesReaderListener chatSmilesReaderListener = new ChatSmilesReaderListener();
    fdpChatSmileService.addUpdateListener(chatSmilesReaderListener);
    
    FdpRingtoneReaderListener fdpRingtoneReaderListener = new FdpRingtoneReaderListener();
    fdpRingtoneService.addUpdateListener(fdpRingtoneReaderListener);
  }
  
  /**
   * Every service receives onConnectionLost before any runtime data is cleared, because
   * clearRuntimeData makes a second full pass after this loop.
   */
  public void onConnectionLost() {
    for(EntryServiceBase service : services.values()) { 
      service.onConnectionLost();
    }  
    clearRuntimeData();
  }
  
  /**
   * Pure broadcast in HashMap order; no state in this class changes.
   */
  public void onConnectionOk() {
    for(EntryServiceBase service : services.values()) { 
      service.onConnectionOk();
    }  
  }
  
  /**
   * Pure broadcast in HashMap order; no state in this class changes.
   */
  public void onAuthorized() {
    for(EntryServiceBase service : services.values()) { 
      service.onAuthorized();
    }  
  }
  
  /**
   * Stores the service under its name before calling init, so getService already returns it while
   * its init runs. Does not touch modelInitOrder or the counter.
   */
  protected void register(EntryServiceBase service) { 
    services.put(service.getName(), service);
    service.init();
  }

  /**
   * Increments the counter first, records the new key against the created service's name, then
   * stores and inits the service. The factory receives this manager, and by then every service
   * registered earlier is already in the map.
   */
  protected void register(ServiceFactory<?> factory) {
    modelOrder++;
    EntryServiceBase service = factory.createService(mFeedManager, this);
    modelInitOrder.put(modelOrder, service.getName());
    register(service);
  }

  /**
   * Synchronized, so a call made while initServices holds the lock waits for it, then reports
   * true.
   */
  public synchronized boolean isInitialized() {
    return mInitialized;
  }
}
