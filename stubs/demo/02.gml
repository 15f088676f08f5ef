graph [
  directed 0
  node [
    id 1
    graphics [
      x 250.0
      y 50.0
    ]
  ]
  node [
    id 2
    graphics [
      x 423.2
      y 350.0
    ]
  ]
  node [
    id 3
    graphics [
      x 76.8
      y 350.0
    ]
  ]
  node [
    id 4
    graphics [
      x 250.0
      y 320.0
    ]
  ]
  node [
    id 5
    graphics [
      x 189.4
      y 215.0
    ]
  ]
  node [
    id 6
    graphics [
      x 310.6
      y 215.0
    ]
  ]
  edge [
    id 100
    source 1
    target 2
  ]
  edge [
    id 101
    source 2
    target 3
  ]
  edge [
    id 102
    source 3
    target 1
  ]
  edge [
    id 103
    source 4
    target 5
  ]
  edge [
    id 104
    source 5
    target 6
  ]
  edge [
    id 105
    source 6
    target 4
  ]
  edge [
    id 106
    source 1
    target 5
  ]
  edge [
    id 107
    source 1
    target 6
  ]
  edge [
    id 108
    source 2
    target 4
  ]
  edge [
    id 109
    source 2
    target 6
  ]
  edge [
    id 110
    source 3
    target 4
  ]
  edge [
    id 111
    source 3
    target 5
  ]
]
