/*
 * Builds one horizontal row for a user in a following list: an avatar followed by the centred user
 * name. The current user's avatar comes from the global cached bitmap or a default resource, while
 * any other user's avatar is fetched by the helper from the user ID. Weights 1 and 3 share the
 * spare width between the avatar and the name.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity.User;
import com.mellatro.others.MyFunc;

public class FollowingAdapterView extends LinearLayout{
	private final Context context;
	protected ImageView imAvatar;
	protected TextView tvUserName;
	public final static int AVATAR_ID=1234;  
	
	public FollowingAdapterView(Context context, User user) {
		super(context);
		this.context=context;
		this.setOrientation(LinearLayout.HORIZONTAL);	
	       LinearLayout.LayoutParams Params =
	               new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
	       Params.setMargins(6, 0, 0, 0);
	 	   
		imAvatar= new ImageView(context);
		imAvatar.setId(AVATAR_ID);
		
		// The current user is detected by comparing the global user ID with this user's ID.
		if( MyGlobal.user_id.equals(user.getUserID()))
		{
			if( MyGlobal.bmAvatar64!= null)
				imAvatar.setImageBitmap(MyGlobal.bmAvatar64);
			else
				imAvatar.setImageResource(new MyFunc(context).getDefaultAvatar(user.getUserID()));
		}else{
			String uid=user.getUserID();
			new MyFunc(context).downloadAvatar(uid, imAvatar);
		}
				
		LinearLayout.LayoutParams Params1 =
				new LinearLayout.LayoutParams( MyGlobal.dimension64, MyGlobal.dimension64);		
	    Params1.setMargins(0, 10, 0, 10);
	    Params1.weight=1;
	    this.addView(imAvatar, Params1);
	    
	    tvUserName= new TextView(context);	
	    String name= user.getUserName();   
	 	// The name is parsed as HTML, so any markup in it is rendered rather than shown literally.
	 	tvUserName.setText(Html.fromHtml(name));
		tvUserName.setTextSize((tvUserName.getTextSize()/MyGlobal.scaledDensity)*MyGlobal.ScreenScale);
		tvUserName.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams Params2 =
				new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT);			
		Params2.setMargins(0, 10, 0, 10);
	    // The name has zero base width, so its space comes only from weight 3 against the avatar's
	    // weight 1.
	    Params2.weight=3;
	    this.addView(tvUserName, Params2);
	}
}
