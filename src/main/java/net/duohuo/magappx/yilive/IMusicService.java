/*
 * Gives access to a music service's current JSON data, its playing state and its control binder.
 */
package net.duohuo.magappx.yilive;

import com.alibaba.fastjson.JSONObject;

public interface IMusicService {

    public JSONObject getObject();

    boolean isPlaying();
    public IMusicBinder getMusicBinder();


}
