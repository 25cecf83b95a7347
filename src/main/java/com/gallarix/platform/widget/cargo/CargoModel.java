/*
 * Holds a tree of selectable options: a CargoModel carries a string value and a list of Child
 * nodes, and each Child carries a key, a display title, a typed payload and its own children.
 * Selection is kept per node as an index into its children, and each change remembers the prior
 * index, so getSelect resolves the current choice at each level.
 */
package com.gallarix.platform.widget.cargo;

import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CargoModel{

	private String value;
	private List<Child>childList = new ArrayList<>();
	private int selectIndex;//选择

	public String getValue(){
		return value;
	}

	public long getValueLong(){
		return StringUtils.toNumber(value);
	}

	public void setValue(String value){
		this.value = value;
	}

	public List<Child> getChildList(){
		return childList;
	}

	public void setChildList(List<Child> childList){
		this.childList = childList;
	}

	public void addChild(Child child){
		childList.add(child);
	}

	public static class Child<T>{
		private String name;//（存储信息）对外键
		private String title;//用来显示内容
		private T value;//保存对象
		private List<Child>childList = new ArrayList<>();
		private int selectIndex;//选择
		private int preSelectIndex;

		public int getPreSelectIndex(){
			return preSelectIndex;
		}

		public void setPreSelectIndex(int preSelectIndex){
			this.preSelectIndex = preSelectIndex;
		}

		public String getName(){
			return name;
		}

		public void setName(String name){
			this.name = name;
		}

		/**
		 * Returns the child at selectIndex; an index at or past the end, e.g. 5 with three
		 * children, is reset to 0 and the first child returned, without touching preSelectIndex.
		 * With no children the result is null.
		 */
		public Child getSelect(){
			if(!CommonUtils.isEmpty(childList)){
				if(selectIndex<childList.size()){
					return childList.get(selectIndex);
				}else{
					selectIndex = 0;
					return childList.get(0);
				}
			}
			return null;
		}

		public void addChild(Child child){
			this.childList.add(child);
		}

		public void setSelectIndex(int selectIndex){
			preSelectIndex = this.selectIndex;
			this.selectIndex = selectIndex;
		}

		public int getSelectIndex(){
			return selectIndex;
		}

		public String getTitle(){
			return title;
		}

		public void setTitle(String title){
			this.title = title;
		}

		public T getValue(){
			return value;
		}

		public void setValue(T value){
			this.value = value;
		}

		/**
		 * Returns a new list holding the same child objects, so callers may reorder or trim it
		 * without changing this node.
		 */
		public List<Child> getChilds(){
			List<Child>children = new ArrayList<>();
			if(!CommonUtils.isEmpty(childList)){
				for(Child child : childList){
					children.add(child);
				}
			}
			return children;
		}

		public void setChildList(List<Child> childList){
			this.childList = childList;
		}
	}
}
