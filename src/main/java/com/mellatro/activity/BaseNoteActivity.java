/*
 * Lists the stored memos of four kinds (text, drawing, image and voice) and opens one dialog per
 * memo to create, edit or delete it. onCreate loads the notes from the NoteHandler database into
 * list_note, which backs the list adapter. Tapping a row or an Add submenu entry calls
 * getNoteDialog with the note's type. Save and delete write to the database, then patch list_note
 * at gPosition instead of reloading it. Photo and voice capture run in other activities, and
 * onActivityResult finishes them through fields set by the most recently built dialog (btnRecord,
 * btSave, imagePreview, mCurrentPhotoName, longNow).
 */
package com.mellatro.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.NoteHandler;
import com.mellatro.entity.Note;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.listview.NoteAdapter;
import com.mellatro.others.BaseAppengine;
import com.mellatro.others.ColorPickerDialog;
import com.mellatro.others.DrawNote;
import com.mellatro.others.DrawView;
import com.mellatro.others.MyFunc;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class BaseNoteActivity extends ParentActivity{

	private ListView lv;
	private ArrayList<Note> list_note;
	private NoteAdapter lvAdapter;
	private NoteHandler mNoteHandler;
	private Context context;
	private Button btSave;
	private long longNow;
	/**
	 * Row index of the note last tapped in the list. It is -1 until a row is tapped, and while it
	 * is -1 updateListViewAfterEdit and updateListViewAfterDelete do nothing.
	 */
	private int gPosition=-1;

	public static final int GROUP1=1;
	public static final int GROUP2=2;
	
	public final static int MENU_MARK=3;
	public final static int MENU_ADD=4;
	public final static int MENU_DELETE=5;
	
	private String mCurrentPhotoName;
	/**
	 * Request codes that onActivityResult uses to tell a finished camera capture from a finished
	 * sound recording.
	 */
	private final static int REQUEST_TAKE_PHOTO = 1;
	private final static int REQUEST_RECORD_SOUND = 2;
	
	private ImageView btnRecord;
	private final Handler handler = new Handler();
	private SeekBar timeLine;
	MediaPlayer player;
	private String record_file;
	/**
	 * Voice memo state: 0 means nothing is recorded yet, 2 means a recording exists and is
	 * stopped, and 3 means it is playing. playClick switches between 2 and 3.
	 */
	private int stateRecord=0;

	private ImageView imagePreview;
	
	@Override
	public void onCreate (Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context=this;
	
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			getActionBar().setTitle("Memos");
	
		setContentView(R.layout.activity_notes_layout);
		
		lv=(ListView)findViewById(R.id.lv);
		mNoteHandler=new NoteHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
		// The returned list is the one given to the adapter; the updateListViewAfter methods
		// change it and then call notifyDataSetChanged.
		list_note=mNoteHandler.getAllBy(null, null, null);
		lvAdapter=new NoteAdapter(context, list_note);
		lv.setAdapter(lvAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// Kept so that the dialog's save and delete handlers can update this row of
				// list_note in place.
				gPosition=position;
				getNoteDialog(list_note.get(position).getNoteID(), list_note.get(position).getNoteType()).show();
			}
		});
		
		// mkdirs creates the folders that photos and recordings are written to; if they already
		// exist it returns false and changes nothing.
		File imageDirectory = new File(MyGlobal.image_folder);
		imageDirectory.mkdirs();
		File recordDirectory = new File(MyGlobal.record_folder);
		recordDirectory.mkdirs();
		
		hasTool=true;
		if(hasTool)
		{
			mToolsFragment=(ToolsFragment)getSupportFragmentManager().findFragmentById(R.id.tool_fragment);

			btnWhiteboard=(ImageButton)findViewById(R.id.btnWhiteboard);
			if(MyGlobal.screen_small)
			{
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.drawer_web);
				// On small screens the whiteboard icon is scaled to 60 percent, so a 100x50 bitmap
				// becomes 60x30 after the int cast.
				int w = (int) (bm.getWidth()*(0.6f)), h = (int) (bm.getHeight()*(0.6f));
				Bitmap scaled = Bitmap.createScaledBitmap(bm,w,h, false);
				btnWhiteboard.setImageBitmap(scaled);
			}
			else
			{
				btnWhiteboard.setImageResource(R.drawable.drawer_web);
			}
			move_able=(RelativeLayout)findViewById(R.id.move_able);
			layoutParams=(RelativeLayout.LayoutParams)move_able.getLayoutParams();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		SubMenu submenu = menu.addSubMenu(GROUP2, 2, 1, "Add");
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			submenu.getItem().setIcon(R.drawable.btn_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		else
			submenu.getItem().setIcon(R.drawable.btn_add);
		// All four entries share the item id MENU_ADD. Their order values 0 to 3 are the note
		// types text, drawing, image and voice, and onOptionsItemSelected passes them on as the
		// type.
		submenu.add(GROUP2, MENU_ADD, 0, "Text");
		submenu.add(GROUP2, MENU_ADD, 1, "Drawing");
		submenu.add(GROUP2, MENU_ADD, 2, "Image");
		submenu.add(GROUP2, MENU_ADD, 3, "Voice");
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
		if (item.getItemId()==MENU_ADD)
		{
			// A null ID means a new note; for example, choosing "Voice" (order 3) opens
			// getNoteDialog(null, 3), an empty voice memo.
			getNoteDialog(null,(item.getOrder())).show();
			result=true;
		}
		else
			result=super.onOptionsItemSelected(item);
		return result;
	}
	
	/**
	 * The type picks the layout, and only the views that layout contains are found; the others
	 * come back null, so each type branch below touches only its own views. Pass noteID null to
	 * create a note, or a stored ID to edit it.
	 */
	public Dialog getNoteDialog(final String noteID, final int type)
	{
		final Dialog dialog;
		mNoteHandler=new NoteHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
		dialog = new Dialog(context);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Seconds since the epoch. This value becomes the new note's ID and the base name of its
		// voice file, "<seconds>.3gp", so two notes created in the same second get the same ID.
		longNow=System.currentTimeMillis()/1000;
		stateRecord=0;
		//type 0:text, 1:draw, 2:photo, 3:audio
		if (type==0)
		{
			dialog.setTitle("Text memo");
			dialog.setContentView(R.layout.dialog_textnote);
		}
		else if (type==1)
		{
			dialog.setTitle("Drawing memo");
			dialog.setContentView(R.layout.dialog_drawnote);
		}
		else if (type==2)
		{
			dialog.setTitle("Image memo");
			dialog.setContentView(R.layout.dialog_imagenote);
		}
		else if (type==3)
		{
			dialog.setTitle("Voice memo");
			dialog.setContentView(R.layout.dialog_voicenote);
		}	
		
		final EditText etTitle=(EditText)dialog.findViewById(R.id.etTitle);
		final EditText etContent=(EditText)dialog.findViewById(R.id.etContent);
		final DrawNote etDraw=(DrawNote)dialog.findViewById(R.id.etDraw);
		btnRecord=(ImageView)dialog.findViewById(R.id.btnRecord);
		timeLine=(SeekBar)dialog.findViewById(R.id.seekBar1);
		final CheckBox cbPin=(CheckBox)dialog.findViewById(R.id.cbPin);
		btSave=(Button)dialog.findViewById(R.id.btSave);
		Button btDelete=(Button)dialog.findViewById(R.id.btDelete);
		
		// Pinning and deleting are offered only when the activity's layout has the list view.
		if(lv==null)
		{
			cbPin.setVisibility(View.GONE);
			btDelete.setVisibility(View.GONE);
		}
				
		if(type==0)
		{
			// a text memo needs no extra setup
		}
		else if(type==1)
		{
			etDraw.setPenColor(Color.BLACK);
		}
		else if(type==2)
		{
			if(noteID==null)
			{
				// Save stays disabled until a photo has been taken; onActivityResult enables it.
				btSave.setEnabled(false);
				btnRecord.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imagePreview=(ImageView)dialog.findViewById(R.id.imgPreview);
						Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					    if (takePictureIntent.resolveActivity(getPackageManager()) != null) 
					    {
					        File photoFile = null;
					        try 
					        {
					            // createImageFile also stores the file name in mCurrentPhotoName,
					            // which onActivityResult and the save handler read later.
					            photoFile = createImageFile("joynote");
					        } 
					        catch (IOException ex) 
					        {
					            // Error occurred while creating the File
					        }
					        // Continue only if the File was successfully created
					        if (photoFile != null) 
					        {
					            // With EXTRA_OUTPUT the camera writes the full picture into this
					            // file, so onActivityResult reads it from disk and ignores the
					            // returned intent.
					            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
					            try
					            {
					            	startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
					            }
					            catch(ActivityNotFoundException e)
					            {
					            	Toast.makeText(context, "Photo taking is not supported", Toast.LENGTH_LONG).show();
					            }
					        }
					    }
					}
				});
			}
		}
		else if(type==3)
		{	
			// closing the memo ends its playback
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface d) {
					// The progress updater is stopped before the player is released, so a pending
					// callback does not touch the released player.
					handler.removeCallbacksAndMessages(null);
					if (player!=null)
						player.release();
				}
			});
			
			timeLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
					// Only drags by the user seek. Progress set by startPlayProgressUpdater
					// arrives with fromUser false and is ignored, so the updater does not feed
					// back into seekTo.
					if(fromUser==true)
					{
						player.seekTo(progress);
					}
				}
			});
			
			// stateRecord was reset to 0 at the start of this method, so a voice dialog starts
			// with Save disabled; loading a stored note enables it again below.
			if(stateRecord==0)
			{
				btSave.setEnabled(false);
			}

			btnRecord.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		            try 
		            {
		            	startActivityForResult(intent, REQUEST_RECORD_SOUND);
		            } 
		            catch (ActivityNotFoundException e) 
		            {
		            	Toast.makeText(context, "Voice recording is not supported", Toast.LENGTH_LONG).show();
		            }
				}
			});
		}
		
		if(noteID!=null)
		{
			btSave.setEnabled(true);
			if(lv!=null)
			{
				btDelete.setVisibility(View.VISIBLE);
			}
			// Fills the dialog from the stored note. For an image or voice note the capture button
			// changes role: it is hidden for an image and becomes Play for a voice note.
			Note note=mNoteHandler.getByID(noteID);
			etTitle.setText(note.getNoteName());
			if (type==0)
			{
				etContent.setText(note.getNoteContent());
			}
			else if(type==1)
			{
				etDraw.color=Color.BLACK;
				// The stored content is the Gson JSON of the stroke list written by the save
				// handler below.
				etDraw.setDraw(note.getNoteContent());
				TextView tvChangeColor=(TextView)dialog.findViewById(R.id.tvChangeColor);
				tvChangeColor.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The color picker is set up only for a saved drawing. It gets the current
						// pen color and the DrawNote to recolor.
						ColorPickerDialog colorPickerDialog= new ColorPickerDialog(context, etDraw.color, (DrawNote)etDraw.findViewById(R.id.etDraw));
						colorPickerDialog.show();
					}
				});
			}
			else if(type==2)
			{
				btnRecord.setVisibility(View.INVISIBLE);
				imagePreview=(ImageView)dialog.findViewById(R.id.imgPreview);
				imagePreview.setVisibility(View.VISIBLE);
				// The note content holds only a file name, which is resolved under image_folder.
				imagePreview.setImageBitmap(new MyFunc(context).decodePic(MyGlobal.image_folder+note.getNoteContent(), 160));
			}
			else if(type==3)
			{
				// A stored recording starts in the stopped state 2, so the first tap on the button
				// plays it.
				stateRecord=2;
				btnRecord.setImageResource(R.drawable.btn_play);
				record_file=note.getNoteContent();
				btnRecord.setOnClickListener(playClick);
			}
			if(note.getMark()==0)
			{
				cbPin.setChecked(false);
			}
			else if (note.getMark()==1)
			{
				cbPin.setChecked(true);
			}
		}
		
		btSave.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				// An empty title blocks saving and leaves the dialog open.
				if(etTitle.getText().toString().equals(""))
				{
					Toast.makeText(context, "Title can not be blank!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (noteID==null)
					{
						Note note=new Note();
						// The ID is the seconds value captured when the dialog opened, not the
						// time of saving.
						note.setNoteID(longNow+"");
						note.setMark(0);
						if (type==0)
							note.setNoteContent(etContent.getText().toString());
						else if (type==1)
						{
							Gson gson = new Gson();
						 	 // The anonymous TypeToken subclass keeps the generic element type, so
						 	 // Gson serializes the list as DrawView.HV items.
						 	 Type listType = new TypeToken<ArrayList<DrawView.HV>>(){}.getType();		
						 	 String json = gson.toJson(etDraw.hv_list, listType);
							note.setNoteContent(json);
						}
						else if (type==2)
							note.setNoteContent(mCurrentPhotoName);
						else if (type==3)
							note.setNoteContent(longNow+".3gp");
						
						note.setNoteType(type);
						note.setNoteName(etTitle.getText().toString());
						if (cbPin.isChecked())
							note.setMark(1);
						else
							note.setMark(0);
						
						
						mNoteHandler.add(note);
						updateListViewAfterAdd(note);
					}
					else
					{
						// On edit, only the title, the pin and the text or drawing content are
						// rewritten; the file name of an image or voice note stays as stored.
						Note note=mNoteHandler.getByID(noteID);
						note.setNoteName(etTitle.getText().toString());
						if (type==0)
							note.setNoteContent(etContent.getText().toString());
						else if (type==1)
						{
							Gson gson = new Gson();
						 	Type listType = new TypeToken<ArrayList<DrawView.HV>>(){}.getType();		
						 	String json = gson.toJson(etDraw.hv_list, listType);
							note.setNoteContent(json);						}
						int mark=0;
						if (cbPin.isChecked())
							mark=1;
						note.setMark(mark);
						
						mNoteHandler.update(note);
						// Updates the cached row at gPosition instead of reloading from the
						// database.
						updateListViewAfterEdit(etTitle.getText().toString(), mark);
					}
					dialog.dismiss();
				}
			}
		});
		
		btDelete.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Note note=mNoteHandler.getByID(noteID);
				if(type==2)
				{
					// Image and voice notes own a file, which is removed along with the row;
					// File.delete returns false without throwing if the file is missing.
					File file = new File(MyGlobal.image_folder+note.getNoteContent());
					file.delete();
				}
				else if(type==3)
				{
					File file = new File(MyGlobal.record_folder+note.getNoteContent());
					file.delete();
				}
				mNoteHandler.delete(noteID);
				updateListViewAfterDelete();
				dialog.dismiss();	
			}
		});
		return dialog;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// The photo is already on disk through EXTRA_OUTPUT. Hiding the capture button prevents a
    	// second shot that would replace mCurrentPhotoName.
    	if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) 
        {
    		Bitmap bitmap = new MyFunc(context).decodePic(MyGlobal.image_folder+mCurrentPhotoName, 160);
    		imagePreview.setImageBitmap(bitmap);
    		btnRecord.setVisibility(View.INVISIBLE);
    		btSave.setEnabled(true);  
        }
    	
        if (requestCode == REQUEST_RECORD_SOUND && resultCode == RESULT_OK) 
        {
        	Uri uri = data.getData();
            try
            {
	            // The recorder stores the clip in its own location. Its filesystem path is
	            // resolved and the clip is copied into record_folder as "<longNow>.3gp". Then both
	            // the media store entry and the original file are deleted, leaving only the copy
	            // in record_folder.
	            String filePath = getAudioFilePathFromUri(uri);
	            MyFunc myFunc = new MyFunc(context);
				myFunc.copy(new File(filePath), 
						new File(MyGlobal.record_folder+longNow+".3gp"));
				
				getContentResolver().delete(uri, null, null);
				new File(filePath).delete();
	            
			
		    	btSave.setEnabled(true);
	
				stateRecord=2;
				record_file=longNow+".3gp";
				btnRecord.setImageResource(R.drawable.btn_play);
				btnRecord.setOnClickListener(playClick);
            } 
            catch (IOException e) 
            {
                // Rethrown unchecked so that it propagates out of onActivityResult.
                throw new RuntimeException(e);
            }
        }
    }
    
    private String getAudioFilePathFromUri(Uri uri) {
        // A null projection returns every column. The path is read from the DATA column of the
        // first row.
        Cursor cursor = this.getContentResolver().query(uri,null, null, null,null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }
	
	//update the UI
	void updateListViewAfterAdd(Note newNote)
	{
		// The new note goes at the end of the cached list, and the view is refreshed without a
		// database reload.
		list_note.add(newNote);
		lvAdapter.notifyDataSetChanged();
	}
	
	void updateListViewAfterEdit(String newTitle, int mark)
	{
		if(gPosition!=-1)
		{
			list_note.get(gPosition).setNoteName(newTitle);
			list_note.get(gPosition).mark=mark;
			lvAdapter.notifyDataSetChanged();
		}
	}
	
	void updateListViewAfterDelete()
	{
		if(gPosition!=-1)
		{
			list_note.remove(gPosition);
			lvAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Toggles a voice memo between stopped (2) and playing (3). Each play builds a fresh
	 * MediaPlayer from record_folder plus record_file.
	 */
	View.OnClickListener playClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (stateRecord==2)
			{
				timeLine.setVisibility(View.VISIBLE);
				stateRecord=3;
				
				btnRecord.setImageResource(R.drawable.btn_stopplay);
				if (player!=null)
					player.release();
				player = new MediaPlayer();
		        try {
		            player.setDataSource(MyGlobal.record_folder+record_file);
		            player.prepare();
		        } catch (Exception e) {
		        	Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		            e.printStackTrace();
		            // If preparing fails, the UI goes back to the stopped state, so the user can
		            // try again.
		            stateRecord=2;
		            btnRecord.setImageResource(R.drawable.btn_play);
		            timeLine.setVisibility(View.INVISIBLE);
		            return;
		        }
				
				player.start();
		        //if length not available -1
		        startPlayProgressUpdater();
		        timeLine.setMax(player.getDuration());
			}
			else if (stateRecord==3)
			{
				stateRecord=2;
				btnRecord.setImageResource(R.drawable.btn_play);
				// Cancels the pending progress callback before stopping; otherwise it would run
				// against the stopped player and reset the UI a second time.
				handler.removeCallbacksAndMessages(null);
				timeLine.setProgress(0);
				timeLine.setVisibility(View.INVISIBLE);
				player.stop();
			}
		}
	};
	
	/**
	 * Polls every 100 ms while audio plays. Each run posts the next one and moves the seek bar to
	 * the current position in milliseconds. Once the player is no longer playing, for example at
	 * the end of the clip, it resets the UI to the stopped state 2.
	 */
	public void startPlayProgressUpdater() 
	{
		if (player.isPlaying())
		{
	        Runnable notification = new Runnable() 
	        {
	            public void run() 
	            {
	                startPlayProgressUpdater();
	            }
	        };
	        handler.postDelayed(notification,100);
	        timeLine.setProgress(player.getCurrentPosition());
		}
		else
		{
			player.pause();
			btnRecord.setImageResource(R.drawable.btn_play);
			stateRecord=2;
			timeLine.setProgress(0);
			timeLine.setVisibility(View.INVISIBLE);
		}
    }
	
	private File createImageFile(String imageFileName) throws IOException 
	{
	    // Create an image file
		File storageDir = new File(MyGlobal.image_folder);		
	    // createTempFile inserts a unique random part between the prefix and ".jpg", so each
	    // capture gets a new file in image_folder.
	    File image = File.createTempFile(
	        imageFileName,  /* prefix */
	        ".jpg",         /* suffix */
	        storageDir      /* directory */
	    );
	    mCurrentPhotoName = image.getName();
	    return image;
	}

	@Override
	public BaseAppengine getAppengine() {
		return null;
	}
}
