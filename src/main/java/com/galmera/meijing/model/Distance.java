/*
 * Wraps a whole number of kilometres in ditance and prints it with a km suffix.
 */
package com.galmera.meijing.model;

public class Distance {

	//表示距离多少千米
	private int ditance;
	
	public Distance() {
		
	}
	
	public Distance(int distance) {
		ditance = distance;
	}
	
	public int getDitance() {
		return ditance;
	}
	
	public void setDitance(int ditance) {
		this.ditance = ditance;
	}

	@Override
	public String toString() {
		// Example: new Distance(5) prints "5km", and the no-arg constructor prints "0km".
		return ditance + "km";
	}
	
}
