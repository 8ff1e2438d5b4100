/*
 * Shows a queue member's picture and builds its quick-action menu. initActions creates the six
 * action items once and makes the view its own click handler. preShow runs each time the menu is
 * about to open: it looks up the member's contact, enables or disables each item from contact and
 * permission checks, tags it with the member and adds it. Only one of login or logout is added per
 * preShow, chosen from the member's current agent status. updateActionItemsListener attaches the
 * actionListener field to the items.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.android.widgets.quickaction.QueueLogoutActionItem;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class QueueMemberImageView extends EntryImageView<IFdpQueueMember> {

  /**
   * Ids passed as the first argument to each ActionItem built in initActions; each value is
   * distinct.
   */
  public static final int ACTION_CALL            = 0;
  public static final int ACTION_CHAT            = 1;
  public static final int ACTION_EMAIL           = 2;
  public static final int ACTION_DETAILS         = 3;
  public static final int ACTION_LOGIN           = 4;
  public static final int ACTION_LOGOUT          = 5;

  /**
   * Created once by initActions and reused by every preShow, which only changes their enabled
   * state and tag before adding them.
   */
  private ActionItem<IFdpQueueMember> actionCall;
  private ActionItem<IFdpQueueMember> actionChat;
  private ActionItem<IFdpQueueMember> actionEmail;
  private ActionItem<IFdpQueueMember> actionDetails;
  private ActionItem<IFdpQueueMember> actionLogin;
  private ActionItem<IFdpQueueMember> actionLogout;
  
  public QueueMemberImageView(Context context) {
    super(context);
  }

  public QueueMemberImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public QueueMemberImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void initActions() {
    // Makes this view its own click listener.
    super.setOnClickListener(this);
    // Each null check lets repeated initActions calls keep the existing items instead of replacing
    // them.
    if(actionCall == null) {
      actionCall = new ActionItem<IFdpQueueMember>(ACTION_CALL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_call));
    }
    if(actionChat == null) {
      actionChat = new ActionItem<IFdpQueueMember>(ACTION_CHAT, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_chat));
    }
    if(actionEmail == null) {
      actionEmail = new ActionItem<IFdpQueueMember>(ACTION_EMAIL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_email));
    }
    if(actionDetails == null) {
      actionDetails = new ActionItem<IFdpQueueMember>(ACTION_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_details));
    }
    if(actionLogin == null) {
      actionLogin = new ActionItem<IFdpQueueMember>(ACTION_LOGIN, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_queue_login));
    }
    if(actionLogout == null) {
      // Logout uses its own item type, which is also handed this view.
      actionLogout = new QueueLogoutActionItem(ACTION_LOGOUT, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_queue_logout), this);
    }
  }
 
  /**
   * For your own pid the answer comes from MeServiceSimple's setting for the default pid. For
   * anyone else it comes from the contacts service, and a null pid yields false. isMyPid is asked
   * before the null check, so it can receive null.
   */
  private boolean isLoginEnabled(MetaPID contactPid){
    return MeServiceSimple.getInstance().isMyPid(contactPid)?
      MeServiceSimple.getInstance().isAgentLogoffEnabled(FeedIdFactory.DEFAULT_PID):
      (contactPid == null? false :
        ContactsServiceSimple.getInstance().isAgentLoginEnabled(contactPid));   
  }
  
  /**
   * Same decision as isLoginEnabled, except that other contacts are checked for logout rather than
   * login.
   */
  private boolean isLogoutEnabled(MetaPID contactPid){
    return MeServiceSimple.getInstance().isMyPid(contactPid)?
        MeServiceSimple.getInstance().isAgentLogoffEnabled(FeedIdFactory.DEFAULT_PID):
        (contactPid == null? false :
          ContactsServiceSimple.getInstance().isAgentLogoutEnabled(contactPid));   
  }

  @Override
  protected void preShow(IFdpQueueMember qmember) {
    ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
    // A missing contact or a null-object contact leaves contactExist false and contactId at
    // DEFAULT_PID. The transfer and chat checks below then query the default pid.
    IContact contact = contactsService.getContact(qmember.getContactId());
    boolean contactExist = (contact != null && !contact.isNull());
    MetaPID contactId = contactExist? contact.getId() : FeedIdFactory.DEFAULT_PID;

    MeServiceSimple meService = MeServiceSimple.getInstance();
    MetaPID myPid = meService.getMyPid();
    // A call needs transfer rights both from the current user and to the target contact.
    boolean isXferFrom  = contactsService.isXferFromEnabled(myPid);
    boolean isXferTo = contactsService.isXferToEnabled(contactId);
    
    boolean sendEmailEnabled =
        contactExist &&  
        HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact);
    
    boolean chatEnabled = contactExist;
    // Chat with your own contact is never offered.
    chatEnabled &= !MeServiceSimple.getInstance().isMyPid(contactId);
    chatEnabled &= contactsService.isChatEnabled(contactId);
    
    // The && short-circuit keeps contact.getId() from running when the contact is missing.
    boolean detailsEnabled = contactExist && ContactsServiceSimple.getInstance().isContactDetailsEnabled(contact.getId());
    
    actionCall.setTag(qmember);
    // Besides the transfer rights, a call also needs an extension to dial. contactExist comes
    // first so hasExtension is never called on a missing contact.
    actionCall.setEnabled(
        contactExist &&  
        contact.hasExtension() && 
        isXferFrom && 
        isXferTo
    );
    addActionItem(actionCall);
    
    actionChat.setTag(qmember);
    actionChat.setEnabled(chatEnabled);
    addActionItem(actionChat);
    
    actionEmail.setTag(qmember);
    actionEmail.setEnabled(sendEmailEnabled);
    addActionItem(actionEmail);
    
    actionDetails.setTag(qmember);
    actionDetails.setEnabled(detailsEnabled);
    addActionItem(actionDetails);
    
    // Each preShow adds five items: call, chat, email, details, and then logout if the parsed
    // status is logged in, otherwise login.
    QueueAgentLevel agentStatus = QueueAgentLevel.parse(qmember.getFdpQueueMemberStatusEntry().getStatus());
    if(agentStatus.isLoggedIn()) {
      // Passes the member's own contact id, not the DEFAULT_PID fallback, so a member whose
      // contact is not found is still checked by its pid.
      actionLogout.setEnabled(isLogoutEnabled(qmember.getContactId()));
      actionLogout.setTag(qmember);
      addActionItem(actionLogout);
    } else {
      actionLogin.setEnabled(isLoginEnabled(qmember.getContactId()));
      actionLogin.setTag(qmember);
      addActionItem(actionLogin);
    }
  }

  @Override
  public void setTag(Object tag) {
    // Null is accepted. Any other tag that is not a queue member throws, so code reading the tag
    // can cast it to IFdpQueueMember.
    if(tag != null && !(tag instanceof IFdpQueueMember))
      throw new RuntimeException("Tag for ContactImageView can be only instance of IFdpQueueMember!");
    super.setTag(tag);
  }

  @Override
  protected void updateActionItemsListener(ActionClickListener<IFdpQueueMember> listener) {
    this.actionCall.setActionListener(actionListener);
    this.actionChat.setActionListener(actionListener);
    this.actionEmail.setActionListener(actionListener);
    this.actionDetails.setActionListener(actionListener);
    this.actionLogin.setActionListener(actionListener);
  }
}
