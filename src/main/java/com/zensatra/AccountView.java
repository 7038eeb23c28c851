/*
 * Builds one row of an account chooser shown in an AlertDialog, displaying the entry's text up to
 * its first newline and reporting taps through ChoiceListListener. Each row finds its index by
 * searching the shared choice list for its full text at the moment of the tap, so indexes stay
 * right after other rows are removed. Tapping the name selects the entry and dismisses the dialog.
 * The delete button removes the entry, then dismisses the dialog if the list is now empty or else
 * removes only this row from the LinearLayout.
 */
package com.zensatra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatra.suqian.R;

import java.util.ArrayList;

/**
 * Callers add the layout returned by getView to the list; the AccountView object itself only holds
 * the row's state.
 */
public class AccountView extends View{
	public AccountView(Context context, ChoiceListListener _listener, AlertDialog _accountList, LinearLayout ll, ArrayList<String> list, String name){
		this(context, _listener, _accountList, ll, list, name, true);
	}

	public AccountView(Context context, ChoiceListListener _listener, AlertDialog _accountList, LinearLayout ll, ArrayList<String> list, String name, boolean isShowDelete){
		super(context);
		listener = _listener;
		accountList = _accountList;
		choiceList = list;
		textInList = name;
		// For "alice\nlast week" only "alice" is shown; a name without a newline is shown whole.
		int index = name.indexOf('\n');
		if(index == -1)
			index = name.length();
		view=inflate(context, R.layout.loginlistrow, null);
		m_Name=(TextView) view.findViewById(R.id.LoginAccountText);
		m_Name.setText(name.substring(0, index));
		m_Name.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					// Index is -1 when the text is no longer in the list; the dialog is dismissed
					// either way.
					int index = getLoc();
					if(index >= 0)
						listener.chooseItem(index);
					accountList.dismiss();
				}
				return false;
			}
		});
		m_cancel=(ImageButton)view.findViewById(R.id.LoginCancel);
		if(isShowDelete){
			m_cancel.setBackgroundResource(R.drawable.logincancel);
			m_cancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					int index = getLoc();
					if(index >= 0) {
						listener.removeItem(index);
						// The size is read after removeItem, so it reflects whatever the listener
						// did to the shared list.
						if(choiceList.size() == 0)
							accountList.dismiss();
						else
							ll.removeView(view);
					}
				}
			});
			m_cancel.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the button's space, so rows with and without delete stay aligned.
			m_cancel.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * First index whose string equals this row's full text, or -1; with duplicate entries the
	 * first match wins.
	 */
	private int getLoc(){
		for(int i = 0; i < choiceList.size(); i++){
			String temp = choiceList.get(i);
			if(temp.equals(textInList))
				return i;
		}
		return -1;
	}

    public View getView(){
    	return view;
    }

	public interface ChoiceListListener {
		public void chooseItem(int index);
		public void removeItem(int index);
	}

	private ChoiceListListener listener;
	private View view;
	private ImageButton m_cancel;
	private TextView m_Name;
	private AlertDialog accountList;
	private ArrayList<String> choiceList;
	private String textInList;
}
