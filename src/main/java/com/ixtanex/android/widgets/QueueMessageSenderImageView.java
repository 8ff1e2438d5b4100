/*
 * Shows the sender picture of a queue message and builds its quick-action menu. initActions
 * creates five action items once and makes the view its own click handler. preShow runs before
 * each display: it looks up the sender's contact, and enables call, chat, email and details from
 * contact and permission checks. It then tags every item with the message and adds it. The
 * delete-message item is added with no enabled check of its own. updateActionItemsListener
 * attaches the actionListener field to each of the five items.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queuemessages.IFdpQueueMessage;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class QueueMessageSenderImageView extends EntryImageView<IFdpQueueMessage> {

  /**
   * Ids passed as the first argument to each ActionItem built in initActions; each value is
   * distinct.
   */
  public static final int ACTION_CALL            = 0;
  public static final int ACTION_CHAT            = 1;
  public static final int ACTION_EMAIL           = 2;
  public static final int ACTION_DETAILS         = 3;
  public static final int ACTION_DELETE_MESSAGE  = 4;

  private ActionItem<IFdpQueueMessage> actionCall;
  private ActionItem<IFdpQueueMessage> actionChat;
  private ActionItem<IFdpQueueMessage> actionEmail;
  private ActionItem<IFdpQueueMessage> actionDetails;
  private ActionItem<IFdpQueueMessage> actionDeleteMessage;
  
  public QueueMessageSenderImageView(Context context) {
    super(context);
  }

  public QueueMessageSenderImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public QueueMessageSenderImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void initActions() {
    super.setOnClickListener(this);
    // Each null check lets repeated initActions calls keep the existing items instead of replacing
    // them.
    if(actionCall == null) {
      actionCall = new ActionItem<IFdpQueueMessage>(ACTION_CALL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_call));
    }
    if(actionChat == null) {
      actionChat = new ActionItem<IFdpQueueMessage>(ACTION_CHAT, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_chat));
    }
    if(actionEmail == null) {
      actionEmail = new ActionItem<IFdpQueueMessage>(ACTION_EMAIL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_email));
    }
    if(actionDetails == null) {
      actionDetails = new ActionItem<IFdpQueueMessage>(ACTION_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_details));
    }
    if(actionDeleteMessage == null) {
      // The delete item uses the broadcast delete icon.
      actionDeleteMessage = new ActionItem<IFdpQueueMessage>(ACTION_DELETE_MESSAGE, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_delete_broadcast));
    }
  }

  @Override
  protected void preShow(IFdpQueueMessage qmessage) {
    ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
    // The contact is looked up from the message sender. If it is missing or a null object,
    // contactId falls back to DEFAULT_PID for the checks below.
    IContact contact = contactsService.getContact(qmessage.getSender());
    boolean contactExist = (contact != null && !contact.isNull());
    MetaPID contactId = contactExist? contact.getId() : FeedIdFactory.DEFAULT_PID;

    MeServiceSimple meService = MeServiceSimple.getInstance();
    MetaPID myPid = meService.getMyPid();
    boolean isXferFrom  = contactsService.isXferFromEnabled(myPid);
    boolean isXferTo = contactsService.isXferToEnabled(contactId);
    
    // Email, call and chat here all exclude your own contact, so a message you sent yourself
    // offers only details and delete.
    boolean sendEmailEnabled =
        contactExist && 
        HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact) &&
        !MeServiceSimple.getInstance().isMyPid(contactId);
    
    boolean chatEnabled = contactExist;
    chatEnabled &= !MeServiceSimple.getInstance().isMyPid(contactId);
    chatEnabled &= contactsService.isChatEnabled(contactId);
    
    
    // The && short-circuit keeps contact.getId() from running when the sender has no contact.
    boolean detailsEnabled = contactExist && ContactsServiceSimple.getInstance().isContactDetailsEnabled(contact.getId());
    
    actionCall.setTag(qmessage);
    // A call needs an existing contact with an extension, transfer rights from you and to the
    // contact, and a contact that is not your own. contactExist comes first so hasExtension is
    // never called on a missing contact.
    boolean callEnabled = 
      contactExist &&
      contact.hasExtension() && 
      isXferFrom &&
      isXferTo &&
      !MeServiceSimple.getInstance().isMyPid(contactId);
    
    actionCall.setEnabled(callEnabled);
    addActionItem(actionCall);
    
    actionChat.setTag(qmessage);
    actionChat.setEnabled(chatEnabled);
    addActionItem(actionChat);
    
    actionEmail.setTag(qmessage);
    actionEmail.setEnabled(sendEmailEnabled);
    addActionItem(actionEmail);
    
    actionDetails.setTag(qmessage);
    actionDetails.setEnabled(detailsEnabled);
    addActionItem(actionDetails);
    
    // The delete item is tagged and added on every preShow, and its enabled state is never changed
    // here.
    actionDeleteMessage.setTag(qmessage);
    addActionItem(actionDeleteMessage);
  }

  @Override
  public void setTag(Object tag) {
    // Null is accepted. Any other tag that is not a queue message throws, so code reading the tag
    // can cast it to IFdpQueueMessage.
    if(tag != null && !(tag instanceof IFdpQueueMessage))
      throw new RuntimeException("Tag for ContactImageView can be only instance of IFdpQueueMember!");
    super.setTag(tag);
  }

  @Override
  protected void updateActionItemsListener(ActionClickListener<IFdpQueueMessage> listener) {
    this.actionCall.setActionListener(actionListener);
    this.actionChat.setActionListener(actionListener);
    this.actionEmail.setActionListener(actionListener);
    this.actionDetails.setActionListener(actionListener);
    this.actionDeleteMessage.setActionListener(actionListener);
  }
}
