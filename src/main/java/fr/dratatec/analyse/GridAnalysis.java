/*
 * Holds one PixelStat per cell of a width by height grid, indexed [x][y], and forwards each
 * per-pixel call to that cell's value list, either for the whole grid (sort) or one cell at a
 * time.
 */
package fr.dratatec.analyse;

public class GridAnalysis {
	private PixelStat[][] grid;
	private int width;
	private int height;
	
	
	public GridAnalysis(int width, int height){
		super();
		this.width = width;
		this.height = height;
		
		// All cells are created up front so addValue never meets a null entry.
		this.grid = new PixelStat[width][height];
		
		for(int i=0;i<width;i++){
	    	for(int j=0;j<height;j++){
	    		grid[i][j] = new PixelStat();
	    	}
		}
		
	}
	public void addValue(int x, int y,float value){
		grid[x][y].addValue(value);
	}
	public void sort(){
		for(int i=0;i<width;i++){
	    	for(int j=0;j<height;j++){
	    		grid[i][j].sort();
	    	}
		}
	}
	public float compute(int x, int y, double pos){
		return grid[x][y].compute(pos);
	}
	public float computeMean(int x, int y){
		return grid[x][y].computeMean();
	}
	public float computeStack(int x, int y){
		return grid[x][y].computeStack();
	}
	public void clearValue(int x, int y){
		grid[x][y].clearValues();
	}
	public void sort(int x, int y){
		grid[x][y].sort();
	}
	
}
