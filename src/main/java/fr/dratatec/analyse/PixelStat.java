/*
 * Collects the float values seen at one pixel and derives a percentile, mean or sum from them.
 */
package fr.dratatec.analyse;

import java.util.ArrayList;
import java.util.Collections;

public class PixelStat{

	private ArrayList<Float> values;

	public PixelStat() {
		super();
		this.values = new ArrayList<Float>();
	}
	
	public void addValue(Float value){
		this.values.add(value);
	}
	public void clearValues(){
		this.values.clear();
	}
	public void sort(){
		Collections.sort(this.values);
	}
	
	/**
	 * Expects a sorted, non-empty list and pos under 100: with 10 values, pos 50.0 gives index 5,
	 * the sixth smallest.
	 */
	public Float compute(Double pos){
		int index = (int)(this.values.size() * (pos/100));
		return this.values.get(index);
	}

	public float computeMean() {
		float sum=0;
		for(float value : values){
			sum+=value;
		}
		return sum/values.size();
	}

	public float computeStack() {
		float sum=0;
		for(float value : values){
			sum+=value;
		}
		return sum;
		
	}
}
