/*
 * Singleton conference service that looks conferences up by phone number or extension and reads
 * their permissions and whether "me" has joined. getInstance registers the feed factory, takes the
 * "conferences" feed and wraps it in the sorting simple model. Number lookups skip conferences for
 * which isView_confEnabled is false, except isConference, which checks every conference. The
 * source-aware lookup prefers a match from the given server. Permissions come from the
 * conference-permissions service, which is fetched from the service manager on first use.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencepermissions.model.FdpConferencePermissionsService;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.util.List;

public class FdpConferenceServiceSimple extends FdpConferenceService
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static FdpConferenceServiceSimple instance = null;

	private FdpConferencePermissionsService permissionService;

	//--------------------------------------------------------------------------

	/**
	 * Conference {@link Service}.
	 */
	public static FdpConferenceServiceSimple getInstance()
	{
		if ( instance == null )
		{
			final FeedManager feedMgr = HUDmApplication.getInstance().getFeedManager();
			// Registers the factory before getFeed so the "conferences" feed can be built on first
			// request.
			feedMgr.registerFeedFactory( new FdpConferenceFeedFactory() );
			final FdpConferenceFeed feed = (FdpConferenceFeed) feedMgr.getFeed( "conferences" );
			instance = new FdpConferenceServiceSimple( feed, new FdpConferenceModelSimple( feed ),
					HUDmApplication.getInstance().getServiceManager() );
		}

		return instance;
	}

	private FdpConferenceServiceSimple( final FdpConferenceFeed feed, final FdpConferenceModelSimple model, final ServiceManager manager )
	{
		super( feed, model, manager );
	}

	//--------------------------------------------------------------------------

	/**
	 * Get conference by phone number or extension.
	 * 
	 * @param phone - phone number or extension
	 * @return
	 */
	public IFdpConference getConferenceByNumber( final String phone )
	{
		// An empty phone returns the null entry without searching; otherwise find returns the
		// first conference whose extension or phone equals the number.
		return HUDUtils.isEmpty( phone ) ? getModel().getNullEntry() : getModel().find( new EntryVisitor<IFdpConference>() {

					@Override
					public boolean visit( final IFdpConference conference )
					{
						// Conferences for which isView_confEnabled is false are never matched,
						// even if the number is equal.
						if ( isView_confEnabled( conference.getId() ) )
						{
							final String extensionNumber = conference.getExtensionNumber();
							final String confPhone = conference.getPhone();
							// If extension# or phone# match
							if ( extensionNumber.equals( phone ) || confPhone.equals( phone ) )
							{
								return true;
							}
						}

						return false;
					}
				} );
	}

	/**
	 * Get conference by phone number or extension.
	 * 
	 * @param phone - phone number or extension
	 * @param sourceId - id of server
	 * @return
	 */
	public IFdpConference getConferenceByNumber( final String phone, final long sourceId )
	{
		if ( HUDUtils.isEmpty( phone ) )
		{
			return getModel().getNullEntry();
		}
		else
		{
			final List<IFdpConference> candidates = getModel()
					.filter( new EntryVisitor<IFdpConference>() {

						@Override
						public boolean visit( final IFdpConference conference )
						{
							if ( isView_confEnabled( conference.getId() ) )
							{
								final String extensionNumber = conference.getExtensionNumber();
								final String confPhone = conference.getPhone();
								// If extension# or phone# match
								if ( extensionNumber.equals( phone ) || confPhone.equals( phone ) )
								{
									return true;
								}
							}

							return false;
						}
					} );

			// For example, matches on sources 5 and 7 with sourceId 7 return the source-7
			// conference; with sourceId 9 they return the first candidate.
			if ( candidates.size() > 0 )
			{
				for ( final IFdpConference conf : candidates )
				{
					final MetaPID serverId = conf.getId();
					if ( serverId.source.encoded == sourceId )
					{
						return conf;
					}
				}

				return candidates.get( 0 );
			}

			// No visible match at all returns the null-object conference.
			return NullFdpConference.VALUE;
		}
	}

	@Override
	public long getPermissions( final MetaPID confPID )
	{
		// Fetched on first call and kept; the cast assumes the "conferencepermissions" service is
		// a FdpConferencePermissionsService.
		if ( permissionService == null )
		{
			permissionService = (FdpConferencePermissionsService) manager.getService( "conferencepermissions" );
		}
		final IFdpConferencePermissions entry = permissionService.getFdpConferencePermissions( confPID );
		// An unknown PID still gives a value here if getEntry returns the null-object entry, as
		// that model defines one.
		return entry.getPermissions();
	}

	public boolean isConference( final String phone )
	{
		// Unlike getConferenceByNumber, this checks every conference regardless of view permission
		// and does not test for an empty phone.
		final IFdpConference conference = getModel().find( new EntryVisitor<IFdpConference>() {

					@Override
					public boolean visit( final IFdpConference conference )
					{
						final String extensionNumber = conference.getExtensionNumber();
						final String confPhone = conference.getPhone();
						return extensionNumber.equals( phone ) || confPhone.equals( phone );
					}
				} );
		// find must return a null-object entry when nothing matches, since isNull is called on the
		// result directly.
		return !conference.isNull();
	}

	/**
	 * Check if conference is joined by me.
	 * 
	 * @param conference
	 * @return
	 */
	public boolean isMeJoined( final IFdpConference conference )
	{
		boolean isMeJoined = false;
		// Returns false when no real status entry is attached.
		if ( conference.hasFdpConferenceStatus() )
		{
			final IFdpConferenceStatus confStatus = conference.getFdpConferenceStatusEntry();
			isMeJoined = confStatus.getIsMeJoined();
		}

		return isMeJoined;
	}

	//--------------------------------------------------------------------------
}
