/*
 * Holds one on-screen card: its bitmap, position and speed, plus its number, shape and picture
 * name. Position and speed are inner classes tied to their card, and the "touched" coordinates
 * convert between the bitmap's top-left corner and its centre, which needs a bitmap to be set.
 * Cards sort by card number.
 */
package valrerio.packi.speedsl;

import android.graphics.Bitmap;

public class Graphic implements Comparable<Graphic> {

    // Graphic
    private Bitmap _bitmap;
    
    // Points
    private Coordinates _coordinates;
    private Speed _speed;
    
    /**
     * Starts at -1 and is never changed within this class.
     */
    public int cardFrom = -1;
    private String _picName;
    private int _cardNumber;
    private String _shape;
    
    

    public Graphic() {
        _coordinates = new Coordinates();
        _speed = new Speed();
    }
    
    public Graphic(Bitmap bitmap) {
        this._bitmap = bitmap;
        _coordinates = new Coordinates();
        _speed = new Speed();
    }
    /**
     * Sets the bitmap, card data and the top-left position all at once, while speed starts at
     * zero.
     */
    public Graphic(Bitmap bitmap, int Number, String shape, String picName, int x, int y) {
        this._bitmap = bitmap;
        _coordinates = new Coordinates();
        _speed = new Speed();
        
        _coordinates._x = x;
        _coordinates._y = y;
        
        _picName = picName;
        _shape = shape;
        _cardNumber = Number;
    }

    public void setBitmap(Bitmap bitmap) {
        _bitmap = bitmap;
    }
    public Bitmap getBitmap() {
        return _bitmap;
    }

    public Speed getSpeed() {
        return _speed;
    }
    public Coordinates getCoordinates() {
        return _coordinates;
    }
    /**
     * Per-axis speed in whole units, zero by default. This class only stores it; any movement is
     * applied by other code.
     */
    public class Speed {
        private int  _x = 0;
        private int  _y = 0;
        
        public int getX() {
            return _x;
        }
        public void setX(int speed) {
            _x = speed;
        }
        
        public int getY() {
            return _y;
        }
        public void setY(int speed) {
            _y = speed;
        }
        
        @Override
        public String toString() {
            return "Speed: x: " + _x + " | y: " + _y;
        }
    }
    
    
    /**
     * Holds the top-left position plus a stop point. Because it is an inner class, the touched
     * accessors read the owning card's bitmap size.
     */
    public class Coordinates {
        private int  _x = 0;
        public int stopPointX = 0;
        public int stopPointY = 0;
        private int  _y = 0;
        
        public int getX() {
            return _x;
        }
        /**
         * Gives the horizontal centre: with x = 100 and a bitmap 80 wide it returns 140.
         */
        public int getTouchedX() {
            return _x + _bitmap.getWidth()/2;
        }
        public void setX(int value) {
            _x = value;
        }
        /**
         * The inverse of getTouchedX: setTouchedX(140) with an 80 wide bitmap puts the left edge
         * at 100, so a dragged card stays centred under the finger.
         */
        public void setTouchedX(int value) {
        	_x = value - _bitmap.getWidth()/2;
        }
        
        public int getY() {
            return _y;
        }
        public int getTouchedY() {
            return _y + _bitmap.getHeight()/2;
        }
        public void setY(int value) {
            _y = value;
        }
        public void setTouchedY(int value) {
        	_y = value - _bitmap.getHeight()/2;
        }
        
        public String toString() {
            return "Coordinates: (" + _x + "/" + _y + ")";
        }
    }
    public String getShape() {
		return _shape;
	}

	public void setShape(String _shape) {
		this._shape = _shape;
	}

	public String getPicName() {
		return _picName;
	}

	public void setPicName(String picname) {
		_picName = picname;
	}
	
	public int getCardNumber(){
		return _cardNumber;
	}
	
	public void setCardNumber(int cardnumber){
		_cardNumber = cardnumber;
	}
	
	/**
	 * Orders cards by ascending card number: card 3 compared to card 7 gives -4, so card 3 sorts
	 * first, and equal numbers compare as 0.
	 */
	public int compareTo(Graphic g) {
		
		return this._cardNumber - g.getCardNumber();
		
	}
}
