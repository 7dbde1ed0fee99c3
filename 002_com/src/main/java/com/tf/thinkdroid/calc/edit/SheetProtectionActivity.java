/*
 * Shows a sheet protection screen with one header checkbox that turns protection on, a list of
 * eleven permission checkboxes and a password field, and returns the choices to the caller as a
 * SheetProtectionData extra on the launch intent. Both lists use ItemArrayAdapter, whose rows hold
 * the same Item objects kept in headerItems and items, so clicks on a row or on its checkbox
 * change the state that done() later reads. Row taps and checkbox clicks apply the same rule:
 * checking locked cells also checks unlocked cells, and clearing unlocked cells clears locked
 * cells. done() either finishes at once or, when a password was typed, opens a dialog that asks
 * for it again and finishes only on a match.
 */
package com.tf.thinkdroid.calc.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.thinkdroid.calc.edit.action.SheetProtectionDone;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;
import com.tf.thinkdroid.spopup.ActionPerformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity for editing sheet protection settings.
 */
public class SheetProtectionActivity extends ActionFrameWorkActivity {

	/**
	 * Positions in items, which is also the row order of the main list; the click handlers use the
	 * locked and unlocked positions to find those rows.
	 */
	public static int INDEX_LOCKEDCELL = 0;
	public static int INDEX_UNLOCKEDCELL = 1;
	public static int INDEX_CELLFORMAT = 2;
	public static int INDEX_COLUMNFORMAT = 3;
	public static int INDEX_ROWFORMAT = 4;
	public static int INDEX_INSERT_COLUMN = 5;
	public static int INDEX_INSERT_ROW = 6;
	public static int INDEX_DELETE_COLUMN = 7;
	public static int INDEX_DELETE_ROW = 8;
	public static int INDEX_SORT = 9;
	public static int INDEX_EDIT_OBJECTS = 10;

	private ListView mainListView = null;
	private ListView headerListView = null;

	/**
	 * Adapter over a list holding the same Item objects as items, so toggling a row through it
	 * changes items too.
	 */
	private ArrayAdapter<Item> listAdapter;

	/** The checked lists. */
	private Item[] items;

	/**
	 * Single entry whose checked state turns protection on; done() reads index 0.
	 */
	private Item[] headerItems;

	private ArrayAdapter<Item> headerListAdapter;
	
	private EditText passwordEditText;
	
	/**
	 * Collects the permit sum and password, filled only when the result is accepted and then put
	 * into the result intent.
	 */
	private SheetProtectionData protectionData = new SheetProtectionData();
	
	  /** View Holder Class */
	  private final class ItemViewHolder {
	    
	    /**
	     * Stored as a row view's tag so recycled rows reuse their text and checkbox views without
	     * new lookups.
	     */
	    public ItemViewHolder(TextView tv, CheckBox cb) {
	      this.checkBox = cb;
	      this.textView = tv;
	    }
		CheckBox checkBox;
		TextView textView;
	  }

	  /** Item */
	  private final class Item {
	    /**
	     * One checkbox row: display name, checked state and permit, a power-of-two flag that
	     * setPermissions adds into the result; permit 0 marks the header row.
	     */
	    public Item(String name, int permit) {
	      this.name = name;
	      this.permit = permit;
	    }
	    
	    /**
	     * Starts the row checked; used for the locked and unlocked cell rows, which begin
	     * selected.
	     */
	    public Item(String name, int permit, boolean checked) {
	      this.name = name;
	      this.checked = true;
	      this.permit = permit;
	    }

	    /**
	     * Leaves permit at 0 and starts checked; used for the header row, which the checkbox
	     * listener recognizes by permit 0.
	     */
	    public Item(String name, boolean checked) {
	      this.name = name;
	      this.checked = true;
	    }

	    String name = "";
	    boolean checked = false;
	    int permit = 0;

	    @Override
	    public String toString() {
	      // ArrayAdapter uses toString for text in its default views; getView here sets the name
	      // itself.
	      return name;
	    }

	    public void toggleChecked() {
	      checked = !checked;
	    }
	  }

	/**
	 * Inflates the checkbox row layout and binds each Item to it, reusing rows through
	 * ItemViewHolder tags.
	 */
	private final class ItemArrayAdapter extends ArrayAdapter<Item> {
	    private LayoutInflater inflater = null;

	    public ItemArrayAdapter(Context context, List<Item> objects) {
	      super(context, R.layout.calc_listview_checked_item,
	          R.id.rowTextView, objects);
	      inflater = LayoutInflater.from(context);
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	      TextView textView = null;
	      CheckBox checkBox = null;
	      Item item = getItem(position);

	      // New row: inflate, cache its views in a holder and attach the checkbox listener once;
	      // reused rows take the else branch and are only rebound.
	      if (convertView == null) {
	        convertView = inflater.inflate(
	            R.layout.calc_listview_checked_item, null);
	        textView = (TextView) convertView.findViewById(R.id.rowTextView);
	        checkBox = (CheckBox) convertView
	            .findViewById(R.id.CheckBox01);
	        convertView.setTag(new ItemViewHolder(textView, checkBox));


	        // The listener reads its Item from the checkbox tag, which is reset at each bind, so a
	        // recycled row acts on the item it currently shows.
	        checkBox.setOnClickListener(new View.OnClickListener() {

	          public void onClick(View checkView) {
	            CheckBox cb = (CheckBox) checkView;
	            Item cbItem = (Item) cb.getTag();
	            // The box has already toggled itself when onClick runs, so its new state is copied
	            // into the item.
	            cbItem.checked = cb.isChecked();
	            int permit = cbItem.permit;
	            /* 
	             * For group permit
	             */
	            if (permit == 1024
	            	&& cbItem.checked) {
	            	// Locked cells just checked: unlocked cells must also be selected, so row 1
	            	// (INDEX_UNLOCKEDCELL) is checked in both the view and the model.
	            	ViewGroup vg = (ViewGroup)mainListView.getChildAt(1);
	            	ItemViewHolder holder = (ItemViewHolder)vg.getTag();
	            	Item unlockItem = items[INDEX_UNLOCKEDCELL];
	            	if (!unlockItem.checked) {
	            		holder.checkBox.setChecked(true);
	            		unlockItem.checked = true;
	            	}
	            }
	            else if(permit == 16384
	            		&& !cbItem.checked){
	            	// Unlocked cells just cleared: locked cells cannot stay selected alone, so row
	            	// 0 is cleared as well.
	            	ViewGroup vg = (ViewGroup)mainListView.getChildAt(0);
	            	ItemViewHolder holder = (ItemViewHolder)vg.getTag();
            		Item lockItem = items[INDEX_LOCKEDCELL];
            		if (lockItem.checked) {
            			holder.checkBox.setChecked(false);
            			lockItem.checked = false;
            		}
	            }
	            else if (permit == 0) {
	            	/*
	            		Check all sub contents and change enabled states. 
	            	 */
	            	
	            	ListView view = mainListView;
	            	
	            	// Header box (permit 0) toggled: enable or disable the password field and the
	            	// child views of every visible row to match.
	            	if (cbItem.checked) {
	            		passwordEditText.setEnabled(true);
		            	view.setEnabled(true);
	            		for (int i = 0; i < view.getChildCount(); i++) {
	            			ViewGroup vg = (ViewGroup) view.getChildAt(i);
		            		for (int j = 0; j < vg.getChildCount(); j++) {
		            			vg.getChildAt(j).setEnabled(true);
		            		}
		            	}
	            	}
	            	else {
	            		passwordEditText.setEnabled(false);
	            		view.setEnabled(false);
	            		for (int i = 0; i < view.getChildCount(); i++) {
	            			ViewGroup vg = (ViewGroup) view.getChildAt(i);
		            		for (int j = 0; j < vg.getChildCount(); j++) {
		            			vg.getChildAt(j).setEnabled(false);
		            		}
		            	}
	            	}
	            }
			  }

	        });
	      } else {
	        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
	        checkBox = holder.checkBox;
	        textView = holder.textView;
	      }

	      // Rebound on every call, since a recycled row may have shown another item.
	      checkBox.setTag(item);
	      checkBox.setChecked(item.checked);
	      textView.setText(item.name);

	      return convertView;
	    }

	  }

	  /**
	   * Finds the views, wires the click and layout listeners, builds the items, attaches the
	   * adapters, registers the done action and sets up the action bar with its title and OK
	   * button.
	   */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.calc_sheet_protection_activity_layout);

	    mainListView = (ListView) findViewById(R.id.mainListView);
	    headerListView = (ListView) findViewById(R.id.headerListView);
	    passwordEditText = (EditText) findViewById(R.id.password_view);
	    
	    // Taps on a row outside its checkbox toggle the item and the box, then apply the same
	    // locked/unlocked rule as the checkbox listener.
	    mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View view,
	    			int position, long id) {
	    		Item item = listAdapter.getItem(position);

	    		item.toggleChecked();
	    		ItemViewHolder holder = (ItemViewHolder) view.getTag();
	    		holder.checkBox.setChecked(item.checked);
	    		int permit = item.permit;
	            
	            if (permit == 1024
		            	&& item.checked) {
		            	ViewGroup vg = (ViewGroup)mainListView.getChildAt(1);
		            	ItemViewHolder unlockHolder = (ItemViewHolder)vg.getTag();
		            	Item unlockItem = items[INDEX_UNLOCKEDCELL];
		            	if (!unlockItem.checked) {
		            		unlockHolder.checkBox.setChecked(true);
		            		unlockItem.checked = true;
		            	}
		        }
		        else if(permit == 16384
		            		&& !item.checked){
		            	ViewGroup vg = (ViewGroup)mainListView.getChildAt(0);
		            	ItemViewHolder lockHolder = (ItemViewHolder)vg.getTag();
	            		Item lockItem = items[INDEX_LOCKEDCELL];
	            		if (lockItem.checked) {
	            			lockHolder.checkBox.setChecked(false);
	            			lockItem.checked = false;
	            		}
		        }
			}
		});
	    
	    // Rows created or rebound after an enable change, for example by scrolling, start with
	    // their own state, so each layout pass copies the list's enabled state onto every visible
	    // row's children.
	    mainListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				
				ListView lv = mainListView;
				boolean enabled = lv.isEnabled();
				lv.setEnabled(enabled);
				for (int i = 0; i < lv.getChildCount(); i++) {
					ViewGroup vg = (ViewGroup) lv.getChildAt(i);
					for (int j = 0; j < vg.getChildCount(); j++) {
						vg.getChildAt(j).setEnabled(enabled);
					}
				}
			}
		});
	    
	    // Header row tap: turning protection off hides the soft keyboard and disables the list and
	    // the password; turning it on enables them again.
	    headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				Item item = headerListAdapter.getItem(position);

				item.toggleChecked();
				ItemViewHolder holder = (ItemViewHolder) view.getTag();
				holder.checkBox.setChecked(item.checked);

				if (item.checked) {
					ListView lv = mainListView;
					lv.setEnabled(true);
					for (int i = 0; i < lv.getChildCount(); i++) {
						ViewGroup vg = (ViewGroup) lv.getChildAt(i);
						for (int j = 0; j < vg.getChildCount(); j++) {
							vg.getChildAt(j).setEnabled(true);
						}
					}
					passwordEditText.setEnabled(true);
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
					}
					ListView lv = mainListView;
					lv.setEnabled(false);
					for (int i = 0; i < lv.getChildCount(); i++) {
						ViewGroup vg = (ViewGroup) lv.getChildAt(i);
						for (int j = 0; j < vg.getChildCount(); j++) {
							vg.getChildAt(j).setEnabled(false);
						}
					}
					passwordEditText.setEnabled(false);
				}
			}
		});

	    // The header starts checked, so protection is on when the screen opens.
	    headerItems = new Item[] { 
	  	      new Item(getString(R.string.calc_protection_protect_sheet_and_contents_of_locked_cells), true)
	  	  };

	    // Order must match the INDEX_ constants. Permits are distinct powers of two (1 up to
	    // 16384), so their sum identifies the checked set; e.g. locked 1024 + unlocked 16384 +
	    // sort 2048 = 19456.
	    items = new Item[] {
	      new Item(getString(R.string.calc_protection_selected_locked_cells),
	    		  1024, true),
	      new Item(getString(R.string.calc_protection_selected_unlocked_cells),
	    		  16384, true), 
	      new Item(getString(R.string.calc_protection_cell_formatting),
	    		  4),
	      new Item(getString(R.string.calc_protection_format_column),
	    		  8),
	      new Item(getString(R.string.calc_protection_format_row),
	    		  16),
	      new Item(getString(R.string.calc_protection_insert_column),
	    		  32), 
	      new Item(getString(R.string.calc_protection_insert_row),
	    		  64), 
	      new Item(getString(R.string.calc_protection_delete_column),
	    		  256),
	      new Item(getString(R.string.calc_protection_delete_row),
	    		  512), 
	      new Item(getString(R.string.calc_protection_sort),
	    		  2048),
	      new Item(getString(R.string.calc_protection_edit_object),
	    		  1)
	    };
	    
	   	{
	    	
	    	// Each list gets its own ArrayList holding the same Item references, so adapter
	    	// changes update headerItems and items.
	    	ArrayList<Item> list = new ArrayList<Item>();
	    	list.addAll(Arrays.asList(headerItems));
	    	headerListAdapter = new ItemArrayAdapter(this, list);
	    	headerListView.setAdapter(headerListAdapter);
	    	
	    	list = new ArrayList<Item>();
	    	list.addAll(Arrays.asList(items));
	    	listAdapter = new ItemArrayAdapter(this, list);
			mainListView.setAdapter(listAdapter);
	      
	    }
	    
	   /*---------------------------------------------------------------------------------
			initialize ActionPerformer
			 ---------------------------------------------------------------------------------*/
	   mActionPerformer = new ActionPerformer();
	   putAction(R.id.calc_act_sheet_protection_done, new SheetProtectionDone(this, R.id.calc_act_sheet_protection_done));

	   /*---------------------------------------------------------------------------------
			Create Actionbar manager
			 ---------------------------------------------------------------------------------*/
	   ActionbarManager manager = null;
	   // The built-in action bar arrived with Honeycomb, so older versions show and manage the
	   // layout's own bar while newer ones use the system bar.
	   if (Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT){
		   manager = ActionbarManager.createTFActionbarManager(this, R.id.gridcontrol_actionbar);
		   findViewById(R.id.gridcontrol_actionbar).setVisibility(View.VISIBLE);
	   }else{
		   manager = ActionbarManager.create(this, false);
	   }

	   
	   this.setActionbarManager(manager);
	   // Falls back to the system-bar manager if none was set.
	   if (getActionbarManager() == null) {
		   this.setActionbarManager(ActionbarManager.create(this, false));
		}
	   IActionbarManager actionbarManager = this.getActionbarManager();
			
		/*---------------------------------------------------------------------------------
			Sync TFActionbar manager with SPopup Actionbar
			 ---------------------------------------------------------------------------------*/

	   final Resources sr = getResources();
	   Configuration config = sr.getConfiguration();
	   int screenOrientation = config.orientation;
	   // Title visibility follows the orientation at creation time.
	   actionbarManager.setActionbarTitleVisibility(screenOrientation);
	   actionbarManager.setActionbarTitle(sr.getString(R.string.calc_protection_protect_sheet));
	   
	   if(AndroidUtils.isLargeScreen(this)) {
		   if (mSPopupManager != null)
			   mSPopupManager.addSPopupActionbarToAndroidActionbar();
	   }
		
		actionbarManager.addIconButton(R.id.calc_act_sheet_protection_line, null, sr.getDrawable(R.drawable.line));
		// The OK button carries the done action id registered with putAction above.
		actionbarManager.addIconButton(R.id.calc_act_sheet_protection_done, sr.getString(R.string.ok), sr.getDrawable(R.drawable.ok), true);
		actionbarManager.setEnabled(R.id.calc_act_sheet_protection_done, true);
		actionbarManager.showActionbarItems();
		actionbarManager.setShowActionbarTitleOnPortrait(true);
	   
	}

	@Override
	  public void onBackPressed() {
	    // Back returns result code 1 with the launch intent, without adding the protection extra.
	    setResult(1, getIntent());
	    finish();
	  }
	
	/**
	   * Set value to sheet protection data model.
	   */
	public boolean done() {
	    // Returns true when the activity finishes. Protection off: finish with no extra.
	    // Protection on with an empty password: store the permit sum and finish. Otherwise open
	    // the confirm dialog and return false; the dialog finishes on a match.
	    Intent intent = getIntent();
	    setResult(1, intent);
		if (headerItems[0].checked) {
			
			String password = passwordEditText.getText().toString();
			
			if (password == null || password.equals("") ) {
				setPermissions();
				// The field is empty here, so setPassword stores nothing and protectionData keeps
				// a null password.
				setPassword();
				intent.putExtra("sheetProtection", protectionData);
			} else {
				showDialog(this);
				
				return false;
			}
		}
		finish();
	    return true;
	}

	/**
	 * Builds a new dialog on each call, with a second password field; OK compares it with
	 * passwordEditText.
	 */
	private Dialog buildDialog(final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final PasswordCheckView passwordCheckView = new PasswordCheckView(context);
        final Resources r = context.getResources();
        final CharSequence errorMsg = r.getString(R.string.calc_protection_password_is_not_identical); 
        
        CharSequence title = null;
        // Uses the app title if the confirm string resource is missing.
        try {
        	title = r.getText(R.string.calc_protection_confirm_password);
		} catch (Resources.NotFoundException e) {
			title = r.getText(R.string.calc_title_app);
		}
        dialog.setTitle(title);
        
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {

				String password = passwordCheckView.password.getText()
						.toString();
				String cpassword = passwordEditText.getText()
						.toString();

				// On a match, permits and password go onto the launch intent, which done() already
				// passed to setResult, and the activity finishes.
				if (password.equals(cpassword)) {
					Intent intent = getIntent();
					setPermissions();
					setPassword();
					intent.putExtra("sheetProtection", protectionData);
					finish();
				} else {
					// On a mismatch, shows a centered toast and builds a new dialog; the closing
					// one is not reused.
					final Toast toast = Toast.makeText(SheetProtectionActivity.this, errorMsg,
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					showDialog(context);
				}
			}

		};
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), clickListener);
		// Cancel only dismisses the dialog and leaves the activity open.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

        
        if (passwordCheckView != null) {
        	dialog.setView(passwordCheckView);
        }

        // The keyboard is requested once the dialog is shown, when its field can take focus.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(passwordCheckView.password, InputMethodManager.SHOW_IMPLICIT);
			}
		});
        
		return dialog;
    }

	private Dialog showDialog(final Context context) {
        final Dialog dialog = buildDialog(context);
        dialog.show();
        return dialog;
    }
	
	public void setPassword() {
		// Empty text leaves the stored password unchanged.
		String password = passwordEditText.getText().toString();
		if (password == null || password.equals("") ) {
			return;
		}
	  	protectionData.setPassword(password);
	}
	
	public void setPermissions() {
	  // Adds each checked item's permit to the value already in protectionData, which starts at 0.
	  for (int i = 0; i < items.length; i++) {
	    Item item = items[i];

	    if (item != null)
	      if (item.checked) {
	    	  protectionData.addPremissions(item.permit);
	      }
	  }
	}

	/**
	 * Confirm-password content for the dialog, inflated into this frame; password is the field OK
	 * reads.
	 */
	final class PasswordCheckView extends FrameLayout {
        EditText password;
        public PasswordCheckView(final Context context) {
            super(context);
            
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            
            final View checkView = inflater.inflate(
                    R.layout.calc_sheet_protection_password_activity, this, true);
            this.password = (EditText)checkView.findViewById(
            		R.id.calc_sheet_protection_password_check);

        }
    }

	  @Override
	  protected final IActionStateUpdater createStateUpdater() {
	    // No state updater for this screen's actions.
	    return null;
	  }

	}
