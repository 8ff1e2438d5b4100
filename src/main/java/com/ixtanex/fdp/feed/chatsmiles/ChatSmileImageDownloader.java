/*
 * Downloads chat smile images from the server and keeps them in the image feed. createHttpRequest
 * builds the download request for one pid, and getEntriesPids scans the feed's default cursor for
 * the pids stored under a given source. save writes the bytes through the feed and, when an entry
 * comes back, pushes it into the image service as a runtime item. remove passes deletion on to the
 * feed.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import android.database.Cursor;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Downloader;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.MetaPID;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.httpclient.HttpMethod;

public class ChatSmileImageDownloader extends Downloader {

  private final ChatSmileImageFeed feed;
  private final ChatSmilesImageService imgService;



  public ChatSmileImageDownloader( FeedManager feedManager, EntryServiceBase entryService ) {
	super( feedManager );
	// The cast requires the passed service to be a ChatSmilesImageService; any other type throws
	// ClassCastException here.
	this.imgService = (ChatSmilesImageService) entryService;
	this.feed = (ChatSmileImageFeed) feedManager.getFeed( ChatSmileImageFeed.NAME );
  }


  @Override
  protected HttpMethod createHttpRequest( MetaPID contactPid ) {
	builder.start( preferences.getBaseUrl() + "/v1/chat_smiles_download" );
	builder.addParameter( "xpid", Long.toString( contactPid.pid ) );
	return builder.buildRequest();
  }


  @Override
  public byte[] getEntryData( final MetaPID contactPid ) {
	return this.feed.getImage( contactPid );
  }




  @Override
  public Set<MetaPID> getEntriesPids(long sourceId) {
	final Set<MetaPID> result = new HashSet<MetaPID>();
	CursorVisitor imageCursorVisitor = new CursorVisitor()
	{
	  @Override
	  public void visit( Cursor cursor )
	  {
		ChatSmileImageEntry entry = feed.read( cursor );
		MetaPID pid = entry.getId();
		// Only pids whose encoded source equals sourceId are collected, and the set drops any
		// duplicates.
		if ( pid.source.encoded == sourceId )
		{
		  result.add( pid );
		}
	  }
	};
	DBUtils.processCursor( feed.getDefaultCursor(), imageCursorVisitor ); 
	return result;
  }


  @Override
  public void remove( MetaPID key ) {
	feed.removeImage( key );
  }


  @Override
  public void save( MetaPID key, byte[] imageData ) {
	ChatSmileImageEntry entry = feed.saveImage( key, imageData );
	// saveImage returns null only when it caught an error while storing, and then the service is
	// left untouched.
	if ( entry != null ) {
	  imgService.pushRuntimeItem( key, entry );
	}
  }
}
