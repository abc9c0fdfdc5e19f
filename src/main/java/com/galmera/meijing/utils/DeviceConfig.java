/*
 * Builds fixed sample data from resources: config returns one device with three rooms, and
 * configSystemDevice returns one system device with the same icon and label. The context is used
 * only to read string resources, and each call creates fresh lists, so callers may change them.
 */
package com.galmera.meijing.utils;

import android.content.Context;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Device;
import com.galmera.meijing.model.Room;
import com.galmera.meijing.model.SystemDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfig {
    private Context context;

    public DeviceConfig(Context context) {
        this.context = context;
    }


    public List<Device> config() {
        List<Device> list = new ArrayList<Device>();
        Device device = new Device(R.drawable.device_system_0, context.getString(R.string.get_worm));
        List<Room> roomList = new ArrayList<>();
        // Rooms are added in the order sleep, living, book, and the returned list keeps that
        // order.
        roomList.add(new Room(R.drawable.room_image, context.getString(R.string.sleep_room)));
        roomList.add(new Room(R.drawable.room_image, context.getString(R.string.living_room)));
        roomList.add(new Room(R.drawable.room_image, context.getString(R.string.book_room)));
        device.setPlace(roomList);
        list.add(device);
        return list;
    }

    public List<SystemDevice> configSystemDevice() {
        List<SystemDevice> list = new ArrayList<>();
        list.add(new SystemDevice(R.drawable.device_system_0, context.getString(R.string.get_worm)));
        return list;
    }

}
