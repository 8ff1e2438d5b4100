/*
 * Builds a call entry locally from a party id, remote SIP contact, direction, state and creation
 * time. Every other field gets a fixed default: no barge, an empty display name and phone, not
 * recording or muted, office type and version zero.
 */
package com.ixtanex.fdp.softphone.sip;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.meta.MetaPID;

public class FakeMyCallEntry extends MycallEntry {

    public FakeMyCallEntry(final MetaPID pid,
                           final String remoteContact,
                           final boolean incoming,
                           final FDPCallState state,
                           final long time) {
        super(pid);
        setSipId(remoteContact);
        setBarge(FDPBargeOption.None);
        setBarged(FDPBargeOption.None);
        setContactId(pid);
        setCreated(time);
        setDisplayName("");
        setIncoming(incoming);
        setState(state);
        setRecord(false);
        // Location comes from the shared me-service singleton, so that service must be ready
        // before an entry is built.
        setLocationId(MeServiceSimple.getInstance().getMobileLocationId());
        setIver(0);
        setMute(false);
        setPhone("");
        setType(FDPCallType.Office);
    }
}
