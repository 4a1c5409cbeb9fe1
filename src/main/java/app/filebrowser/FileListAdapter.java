/*
 * Binds a list of file entries, each a map of values, to rows with an icon, name, size, time and
 * check box, and tracks which entries are checked. getView inflates or recycles a row, caches its
 * views in a ViewHolder, and fills them from the map using keys[0..4] into viewIds[0..4]. It then
 * attaches a click handler to the check box's parent. The handler toggles the map's Boolean and
 * the box together and, unless multi-select is on, unchecks the previously selected row. The item
 * list, selection and display mode are shared state changed through the setters.
 */
package app.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件浏览器文件列表适配器
 */
public class FileListAdapter extends BaseAdapter{
	private Context  context;
	private List<Map<String, Object>> items;
	private int itemLayoutRes;
	/**
	 * Map keys in order: icon resource (Integer), name, size and time (CharSequence), and checked
	 * state (Boolean). viewIds uses the same index order.
	 */
	private String[] keys;
	private int[] viewIds;
	class ViewHolder
	{
		ImageView icon;
		TextView nameView;
		TextView sizeView;
		TextView timeView;
		CheckBox checkBox;
	}
	/**
	 * -1 leaves the icon's inflated width or height unchanged.
	 */
	private int itemWidth=-1;
	private int itemHeight=-1;

	private boolean multiSelect;
	private int selectedPosition=-1;//因为被选中项对应的Map中的选中状态值会被修改,所以这里专门记录下
	private int displayMode;
	/**
	 * The check box of the current single-select row, unchecked when another row is chosen.
	 */
	private CheckBox selectedBox; 
	public FileListAdapter(Context context,List<Map<String, Object>> items,int itemLayoutRes,String[] keys,int[] viewIds)
	{
		this.context=context;
		this.items=items;
		this.itemLayoutRes=itemLayoutRes;
		this.keys=keys;
		this.viewIds=viewIds;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		final Map<String, Object> itemMap=items.get(position);
		// Each map must also hold a File under "file". In browse mode it decides whether the check
		// area is shown.
		final File file=(File)itemMap.get("file");
		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(itemLayoutRes,null,false);
			//设置一行中的控件集引用
			viewHolder=new ViewHolder();
			viewHolder.icon=(ImageView)convertView.findViewById(viewIds[0]);
			applySize(viewHolder);
			viewHolder.nameView=(TextView)convertView.findViewById(viewIds[1]);
			viewHolder.sizeView=(TextView)convertView.findViewById(viewIds[2]);
			viewHolder.timeView=(TextView)convertView.findViewById(viewIds[3]);
			viewHolder.checkBox=(CheckBox)convertView.findViewById(viewIds[4]);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		final CheckBox checkBox=(CheckBox)convertView.findViewById(viewIds[4]);
		// Only browse mode changes visibility, hiding the whole check area for directories.
		// displayMode starts at 0, so nothing is hidden until setDisplayMode is called.
		if(displayMode==DisplayModes.MODE_BROWSE)
		{
			if(file.isDirectory()) {
				((ViewGroup)checkBox.getParent()).setVisibility(View.GONE);
			} else {
				((ViewGroup)checkBox.getParent()).setVisibility(View.VISIBLE);
			}
		}
		viewHolder.icon.setImageResource((Integer)itemMap.get(keys[0]));
		applySize(viewHolder);
		viewHolder.nameView.setText((CharSequence)itemMap.get(keys[1]));//显示文件名字
		viewHolder.sizeView.setText((CharSequence)itemMap.get(keys[2]));
		viewHolder.timeView.setText((CharSequence)itemMap.get(keys[3]));
		// Unboxing needs a Boolean under keys[4] in every map; a missing value fails here.
		viewHolder.checkBox.setChecked((Boolean)itemMap.get(keys[4]));
		// Rebound on every call, because a recycled row now shows a different position.
		bindCheckClick(position, convertView, checkBox, file);
		return convertView;
	}
	private void bindCheckClick(final int position, View convertView, final CheckBox checkBox,
			File file) {
		//按钮区域点击
		ViewGroup checkAreaView=(ViewGroup)checkBox.getParent();
		checkAreaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map is looked up at click time from the captured position, so it comes from
				// the current item list.
				Map<String, Object> itemMap=items.get(position);
				itemMap.put(keys[4], !(Boolean)itemMap.get(keys[4]));//取反
				// Both the stored value and the box are negated. They stay equal because getView
				// set the box from the map.
				checkBox.setChecked(!checkBox.isChecked());
				if(!multiSelect)//为单选模式,则还需考虑取消被选中项
				{
					// Clears the old choice only when this click checked the row, an earlier
					// selection exists, and it is a different row. For example, with row 2
					// selected, checking row 5 unchecks row 2 and records 5.
					if((Boolean)itemMap.get(keys[4])&&selectedPosition>=0&&selectedPosition!=position)
					{
						selectedBox.setChecked(false);
						//取消前次选择项状态记录
						final Map<String,Object> selectedItemMap=items.get(selectedPosition);
						selectedItemMap.put(keys[4], false);
					}
					selectedPosition=position;
					selectedBox=checkBox;
				}
			}
		});
	}
	private void applySize(ViewHolder viewHolder) {
		final View iconView=viewHolder.icon;
		ViewGroup.LayoutParams params = iconView.getLayoutParams();
		if(itemWidth!=-1)
			params.width=itemWidth;
		if(itemHeight!=-1)
			params.height=itemHeight;
		iconView.setLayoutParams(params);
	}
	public void setItems(List<Map<String, Object>> items)
	{
		this.items=items;
		this.selectedPosition=-1;//清除被选中项方便
	}
	public List<Map<String, Object>> getItems()
	{
		return items;
	}
	public void setItemHeight(int itemHeight)
	{
		this.itemHeight=itemHeight;
	}
	public void setItemWidth(int itemWidth)
	{
		this.itemWidth=itemWidth;
	}
	public void setMultiSelect(boolean multiSelect)
	{
		this.multiSelect=multiSelect;
	}
	public void setDisplayMode(int displayMode)
	{
		this.displayMode=displayMode;
	}
}
