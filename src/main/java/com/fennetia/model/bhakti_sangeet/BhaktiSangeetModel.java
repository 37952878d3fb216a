/*
 * Gson target for the audio list; a missing key leaves getAudio returning null.
 */
package com.fennetia.model.bhakti_sangeet;

import java.util.List;

public class BhaktiSangeetModel {
    private List<Audio> audio;

    public List<Audio> getAudio() {
        return audio;
    }
}
