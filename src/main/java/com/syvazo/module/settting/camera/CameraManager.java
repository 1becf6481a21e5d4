/*
 * Keeps one process-wide registry of MyCamera objects keyed by their uid. addCamera replaces any
 * camera stored under the same uid, and findCameraById returns null for an unknown uid. clear()
 * disconnects every stored camera before emptying the map.
 */
package com.syvazo.module.settting.camera;

import com.syvazo.player.MyCamera;

import java.util.HashMap;
import java.util.Map;

public class CameraManager {
    /**
     * volatile makes the double-checked lock in getInstance work, so no thread sees a partly built
     * instance.
     */
    private volatile static CameraManager instance;

    public static CameraManager getInstance() {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }
        return instance;
    }

    public void addCamera(MyCamera camera) {
        cameras.put(camera.getUid(), camera);
    }

    public MyCamera findCameraById(String cameraUId) {
        return cameras.get(cameraUId);
    }

    public void clear() {
        for (Map.Entry<String, MyCamera> entry : cameras.entrySet()) {
            entry.getValue().disconnect(1);
        }
        cameras.clear();
    }

    /**
     * A plain HashMap: only the creation of the instance is synchronized, not access to this map.
     */
    private HashMap<String, MyCamera> cameras = new HashMap<>();
}
