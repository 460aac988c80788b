package jp.ralrerel.warsu;

/**
 * Wraps a resource id; loadImageId stores -1 when the name does not resolve.
 */
class ImageId {
	int id;
	/**
	 * @return the image id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the image id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	public void reset(){
		
	}

}
