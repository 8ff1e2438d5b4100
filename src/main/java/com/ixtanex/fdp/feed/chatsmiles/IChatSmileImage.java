/*
 * Model view of a chat smile image that adds access to its raw bytes.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.IEntry;

public interface IChatSmileImage extends IEntry<ChatSmileImageEntry>
{


  byte[] getByteArray();


}
