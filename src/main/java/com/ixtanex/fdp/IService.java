/*
 * Extends Service with four string constants that every implementation inherits; it adds no
 * methods.
 */
package com.ixtanex.fdp;

import com.ixtanex.fdp.service.Service;

public interface IService extends Service
{
    public final static String PHONE_BASE = "hudm_phone_base";
    public final static String RINGTONE_DATA = "ringtone_data";

    public final static String IMAGES = "images";

    public final static String CHAT_SMILES_IMAGES = "chat_smiles_images";
}
