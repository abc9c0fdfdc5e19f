/*
 * First step of creating a scene: the user picks one of five bundled images and moves on to
 * AddSceneSecondActivity with that choice. A static instance reference lets the second step close
 * this screen once the scene is saved; it is set in onCreate and cleared in onDestroy.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmera.common.view.NoScrollListView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.ChooseImageAdapter;
import com.galmera.meijing.model.ChooseImage;

import java.util.ArrayList;
import java.util.List;

public class AddSceneFirstActivity extends BaseActivity {

	public static AddSceneFirstActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_first);
		instance = this;
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.add_scene);
		NoScrollListView listview = (NoScrollListView) findViewById(R.id.listview);
		final ChooseImageAdapter adapter = new ChooseImageAdapter(baseContext);
		listview.setAdapter(adapter);

		List<ChooseImage> list = new ArrayList<ChooseImage>();
		// Only the first entry starts selected, and each entry carries a number from 1 to 5
		// alongside its drawable.
		list.add(new ChooseImage(R.drawable.scene_image_1, true,1));
		list.add(new ChooseImage(R.drawable.scene_image_2, false,2));
		list.add(new ChooseImage(R.drawable.scene_image_3, false,3));
		list.add(new ChooseImage(R.drawable.scene_image_4, false,4));
		list.add(new ChooseImage(R.drawable.scene_image_5, false,5));
		adapter.addFirst(list);

		findViewById(R.id.t_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen ChooseImage travels as the "image" extra, which the second step reads
				// back with getSerializableExtra.
				startActivity(new Intent(baseContext, AddSceneSecondActivity.class).putExtra("image", adapter.getChoose()));
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position goes to the adapter, whose getChoose later supplies the
				// image passed on.
				adapter.reChoose(position);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Clearing the reference makes the second step's null check skip an activity that has
		// already been destroyed.
		instance = null;
		super.onDestroy();
	}

}
